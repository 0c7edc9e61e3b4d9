/*
 * Performs one blocking Thrift call to MgovJinganService over a binary-protocol socket and returns
 * the raw result. process reads the server from a system property and opens the socket on each
 * attempt. It then dispatches on the method name to the matching client method and closes the
 * transport on every exit. Timeouts and not-open errors are retried after a pause; every other
 * failure is wrapped in a LinRunTransportException carrying a TaskError, which CusAsyncTask hands
 * to its callback.
 */
package com.selvozo.mgov.android.nf;

import com.selvozo.mgov.android.nf.exception.LinRunTransportException;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ClientInfo;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.MgovJinganService;

import java.nio.ByteBuffer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ThriftProcessor {

	private static final int CONNECT_TIME_RETRY_COUNT = 2;//连接超时重试次数
	/**
	 * Timeout in milliseconds given to TSocket.
	 */
	private static final int TIME_OUT = 20000;
	/** 服务器地址（host:port），可由系统属性 mgov.thrift.server 指定 */
	public static final String SERVER_PROPERTY = "mgov.thrift.server";
	private static final String DEFAULT_SERVER = "thrift-server.example:8891";

	/**
	 * Returns null without connecting when params is null; an unrecognised method name still
	 * connects but returns null.
	 */
	public static Object process(String methodName, Object... params) throws LinRunTransportException{

		if(params == null){
			return null;
		}
		boolean hasException = true;//初始化请求为true,什么原因异常可以使之为false;
		boolean isNetWeakException = false;//是否因为网络情况差导致抛出异常，以便于网络情况差的情况下再尝试几次进行重新访问
		int connectTimeOutCount = 0;
        // The value must be host:port, split at its last colon.
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        int colon = server.lastIndexOf(':');
        TTransport transport;
        try {
        	transport = new TSocket(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)), TIME_OUT);
        } catch (TTransportException e) {
        	throw new LinRunTransportException("从网络读取数据失败[EN001]", TaskError.UNKNOWN, e);
        }
        TProtocol protocol = new TBinaryProtocol(transport);
        Object response = null;
        // Repeats while the last attempt failed to open or a timeout asked for a retry; a
        // successful call returns from inside the loop.
        while(hasException || isNetWeakException){
            try {
            	if(!transport.isOpen()){
                    transport.open();
            	}
            	hasException = false;
            	// A new client is built on each attempt over the same protocol and transport.
            	MgovJinganService.Client mgovJinganServiceClient = new MgovJinganService.Client(protocol);
        		if("ContentView.viewContent".equals(methodName)){
        			String contentId = params[0].toString();
        			// Content methods call toString on params[1], so a null session id ends in the
        			// generic Exception branch as UNKNOWN.
        			String sessionId = params[1].toString();
        			String queryString = params[2].toString();
        			LogUtils.v("ThriftProcessor", "methodName:" + methodName + "  sessionId:" + sessionId + "  contentId:" + contentId);
        			ByteBuffer buffer = null;
        			String postStringData = null;
        			// The body buffer and post string are read only when at least five params are
        			// given; otherwise both are sent as null.
        			if(params.length >= 5){
        				buffer = (ByteBuffer)params[3];
        				postStringData = (params[4] == null) ? null : params[4].toString();
        			}
        			response = mgovJinganServiceClient.viewContent(contentId, sessionId, queryString, buffer, postStringData);
        		}else if("ContentView.viewContentList".equals(methodName)){
        			String contentId = params[0].toString();
        			String sessionId = params[1].toString();
        			String queryString = params[2].toString();
        			LogUtils.v("ThriftProcessor", "methodName:" + methodName + "  sessionId:" + sessionId + "  contentId:" + contentId);
        			response = mgovJinganServiceClient.viewContentList(contentId, sessionId, queryString);
        		}else if("ContentView.viewImage".equals(methodName)){
        			String contentId = params[0].toString();
        			String sessionId = params[1].toString();
        			String queryString = params[2].toString();
        			LogUtils.v("ThriftProcessor", "methodName:" + methodName + "  sessionId:" + sessionId + "  contentId:" + contentId);
        			response = mgovJinganServiceClient.viewImage(contentId, sessionId, queryString);
        		}else if("PageDefine.queryPageDefine".equals(methodName)){
        			String contentId = params[0].toString();
        			String sessionId = params[1].toString();
        			String queryString = params[2].toString();
        			LogUtils.v("ThriftProcessor", "methodName:" + methodName + "  sessionId:" + sessionId + "  contentId:" + contentId);
        			response = mgovJinganServiceClient.queryPageDefine(contentId, sessionId, queryString);
        		}else if("ClientLogon.clientLogon".equals(methodName)){
        			ClientInfo clientInfo = (ClientInfo)params[0];
        			LogUtils.v("ThriftProcessor", "methodName:" + methodName);
        			response = mgovJinganServiceClient.clientLogon(clientInfo);
        		}else if("PostData.postData".equals(methodName)){
        			String contentId = params[0].toString();
        			String sessionId = params[1].toString();
        			String queryString = params[2].toString();
        			LogUtils.v("ThriftProcessor", "methodName:" + methodName + "  sessionId:" + sessionId + "  contentId:" + contentId);
        			ByteBuffer buffer = null;
        			String postStringData = null;
        			if(params.length >= 5){
        				buffer = (ByteBuffer)params[3];
        				postStringData = (params[4] == null) ? null : params[4].toString();
        			}
        			response = mgovJinganServiceClient.postData(contentId, sessionId, queryString, buffer, postStringData);
        		}
        		LogUtils.v(ThriftProcessor.class, "第"+ connectTimeOutCount + "次重试");
        		transport.close();
        		LogUtils.v(ThriftProcessor.class, "网络数据获取成功");
        		return response;
            } catch (TTransportException e) {
            	e.printStackTrace();
            	// Only TIMED_OUT and NOT_OPEN are retried; the other listed types throw at once.
            	switch (e.getType()) {
				case TTransportException.UNKNOWN:
					throw new LinRunTransportException("从网络读取数据失败[EN001]", TaskError.UNKNOWN, e);
				case TTransportException.ALREADY_OPEN:
					throw new LinRunTransportException("从网络读取数据失败[EN002]", TaskError.ALREADY_OPEN, e);
				case TTransportException.TIMED_OUT:
				case TTransportException.NOT_OPEN:
					hasException = true;
					isNetWeakException = true;
					connectTimeOutCount ++;
					// The first timeout sets the count to 1 and the second to 2, and both sleep
					// two seconds and retry. The third sets it to 3, which is above 2, and throws
					// TIMED_OUT, so at most three attempts are made.
					if(connectTimeOutCount > CONNECT_TIME_RETRY_COUNT){
						throw new LinRunTransportException("从网络读取数据失败[EN003]", TaskError.TIMED_OUT, e);
					}else{
						try {
							Thread.sleep(2000);
						} catch (Exception e2) {
						}
					}
					break;
				case TTransportException.END_OF_FILE:
					throw new LinRunTransportException("从网络读取数据失败[EN004]", TaskError.END_OF_FILE, e);
				}
            } catch (TException e){
            	e.printStackTrace();
            	throw new LinRunTransportException("从网络读取数据失败[EN005]", TaskError.DATA_ERROR, e);
            }catch (Exception e){
            	e.printStackTrace();
            	throw new LinRunTransportException("从网络读取数据失败[EN006]", TaskError.UNKNOWN, e);
            } finally {
            	// Runs on every pass, including retries, so the next pass finds the transport
            	// closed and reopens it at the top of the loop.
            	if(transport != null){
            		transport.close();
            	}
            }
        }
		// Reached only when the loop ends without returning or throwing.
		return null;
	}
}
