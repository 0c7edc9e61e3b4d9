/*
 * Backs a list of subscription rows, each a map with "title", "keyword" and "DeleteContentId"
 * entries. Every row shows the title and keyword and has a button that asks the hosting
 * ActivityTitle to delete that subscription. Row views are reused through a holder kept in each
 * view's tag.
 */
package com.selvozo.mgov.android.jinganmain.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.jinganmain.ActivityTitle;

import java.util.List;
import java.util.Map;

public class ActivityTitleAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater ;
	private int LayoutId;
	
	public ActivityTitleAdapter(Context context, List<Map<String,String>> list,int layoutId){
		this.context = context;
		this.list = list;
		LayoutId = layoutId;
		inflater = LayoutInflater.from(context);
	}
	
	
	public int getCount() {
		return list.size();
	}

	
	public Object getItem(int position) {
		return list.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the three child views, looked up once per inflated row so that reused rows skip
	 * findViewById.
	 */
	class Hendle{
		private TextView title;
		private TextView keyword;
		private Button button;
	}
	
	public View getView( final  int position, View convertView, ViewGroup parent) {
		Hendle hendle;
		if(convertView == null){
			hendle = new Hendle();
		
			convertView = inflater.inflate(LayoutId, null);
			
			hendle.title = (TextView)convertView.findViewById(R.id.titletextview);
			hendle.keyword = (TextView)convertView.findViewById(R.id.keywordtextview);
			hendle.button = (Button)convertView.findViewById(R.id.buttontileclear);
			convertView.setTag(hendle);
		}
		else{
			hendle = (Hendle)convertView.getTag();
		}
		
		// Each map must hold "title" and "keyword"; a missing entry yields null and toString
		// throws.
		hendle.title.setText(list.get(position).get("title").toString());
		hendle.keyword.setText(list.get(position).get("keyword").toString());
		
		// The listener is replaced on every bind, so a reused button acts on the row's current
		// position rather than the one it was first bound to.
		hendle.button.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				String title = list.get(position).get("title").toString();
				String keyword = list.get(position).get("keyword").toString();
				String DeleteContentId = "/post/check/jingan/messagesubscribe";
				// Builds a form body from the map's folder id and the URL-encoded keyword, e.g. id
				// 7 and keyword "a b" give "op=delete&folderId=7&keywords=a%20b".
				String content = "op=delete" +
						"&folderId=" + list.get(position).get("DeleteContentId").toString() +
						"&keywords="+Uri.encode(keyword);
				
				// The context must be an ActivityTitle, since the call below casts it; the toast
				// shows title, keyword, position and list size first.
				Toast.makeText(context, title+" "+keyword+" "+String.valueOf(position)+" "+list.size(), Toast.LENGTH_SHORT).show();
				
				((ActivityTitle)context).deleteItemMessage(DeleteContentId, content);
			}
		});
		
		return convertView;
	}

}
