/*
 * Lets the user subscribe to or unsubscribe from content items, grouped by the page's divs. Once
 * the base class has loaded mPageItem, a gallery shows one icon per div. Selecting an icon stores
 * its index in mCurrentDiv and reloads the main list with that div's content, bypassing the cache.
 * Tapping a list item flips its selected mark at once and sends an add or delete request. The
 * matching response either refreshes the first left-menu entry or restores the mark. Any such
 * response with a summary sets mChanged, which makes finish report RESULT_OK.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.CategoryAdapter;
import com.selvozo.mgov.android.libs.utils.NFTool;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;

import java.util.List;

public class AddCategoryActivity extends ListSingleLineActivity {
    /**
     * Set when an add or delete response carries a summary; finish reads it to decide whether to
     * report a result.
     */
    private boolean mChanged=false;
    
    /**
     * Task ids for the requests made here; onTaskNormalComplete handles these and passes every
     * other id to the base class.
     */
    private final int TASK_ADD=11;
    private final int TASK_DELETE=12;
    private final int TASK_CLEAR=13;
    
    private Gallery mGallery;
    /**
     * Index into mPageItem's div list of the div whose content the main list shows; it starts at
     * 0, so the first div is used until the gallery selects another.
     */
    private int mCurrentDiv;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.addcategory);
    }

    @Override
    protected void initAdapter() {
        // Later code casts mAdapterMain back to CategoryAdapter, so it must stay that type.
        mAdapterMain=new CategoryAdapter(this);
    }
    
    @Override
    protected void onRefresh() {
        // Only shows the progress dialog; no request is started in this method.
        mPDialog.show();
    }
    
    private void initCategoryIcons(final List<DivItem> list) {
        mGallery=(Gallery)findViewById(R.id.gallery);
        mGallery.setAdapter(new BaseAdapter() {
            // One icon id per div, computed once when the adapter is built.
            final int[] mIconList=NFTool.getLocalImgIdsFromDivList(getResources(), list);
            @Override
            public int getCount() {
                return mIconList.length;
            }
            @Override
            public Object getItem(int position) {
                return position;
            }
            @Override
            public long getItemId(int position) {
                return position;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView=new ImageView(AddCategoryActivity.this);
                imageView.setImageResource(getIconId(position));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return imageView;
            }
            private int getIconId(int position) {
                // Positions past the icon array fall back to the launcher icon; for example, a
                // 3-entry array gives the launcher icon at position 3.
                return position>=mIconList.length?R.drawable.ic_launcher:mIconList[position];
            }
        });
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentDiv=position;//change div index to position as query div
                changeDivTo(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }
    
    @Override
    protected void onPostQueryPageItem() {
        super.onPostQueryPageItem();
        // Runs after super so that mPageItem holds the loaded page; each time the page item is
        // loaded, the gallery gets a new adapter.
        initCategoryIcons(mPageItem.getDivs());
    }
    
    /**
     * Reloads the main list under TASK_LIST_MAIN with the content id of the div at toDivIdx,
     * skipping the cache and passing no extra parameters; the index must lie within mPageItem's
     * divs.
     */
    private void changeDivTo(int toDivIdx) {
        // the filter ContentId is Div's
        viewContentListWithoutCache(TASK_LIST_MAIN, mPageItem.getDivs().get(toDivIdx).getContentId(),"");
    }
    
    @Override
    protected void initListItemClickListener() {
        mListViewMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                logD("点击position："+position);//打印点击的item在列表中的位置
                CategoryAdapter adapter=(CategoryAdapter)mAdapterMain;
                ContentItem c=adapter.getContentAt(position-1);// 减去头部的元素
                logD(c.isSetTags()?c.getTags():"没设tag");//并打印这个列表的Tags
                // The mark is changed locally before the request goes out, so the list updates at
                // once; the TASK_ADD or TASK_DELETE response later puts the mark back if the
                // returned item disagrees.
                if (CategoryAdapter.isSelected(c)) {                    
                    _setContentSelected(c, false);// 把点击过的Item的选中属性取消
                    viewContentWithoutCache(TASK_DELETE, c.getId(), "check=false");
                } else {
                    _setContentSelected(c, true);// 把点击过的Item设置成选中
                    viewContentWithoutCache(TASK_ADD, c.getId(), "check=true");
                }
                logD(c.isSetTags()?c.getTags():"没设tag");//并打印这个列表的Tags
                // Redraws the row with the new mark without waiting for the response.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void _setContentSelected(ContentItem c,boolean selected){
        CategoryAdapter.setContentSelected(c, selected);
    }

    @Override
    public void onTaskNormalComplete(int taskId, Object response) {
        switch (taskId) {
        case TASK_ADD:{
            ContentItem c=(ContentItem)response;
            Monitor.logEventEnd("viewContentWithoutCache", c.isSetId()?c.getId():"unknown");
            logD("订阅结果："+c.toString());
            // A returned item that is still selected confirms the subscription, so the first
            // left-menu entry is requeried; otherwise the local mark is cleared again and the list
            // redrawn.
            if(CategoryAdapter.isSelected(c)){
                refreshLeftMenu();
            }else{
                ((CategoryAdapter)mAdapterMain).setSelected(c.getId(), false);
                mAdapterMain.notifyDataSetChanged();
            }
            // The summary decides the toast separately from the selection check above: with a
            // summary, it is shown and mChanged is set; without one, an error code toast appears.
            if(c.isSetSummary()){
                toastQuickly(c.summary);
                mChanged=true;
            }else{
                toastQuickly("定制失败，该内容暂时不支持定制 [ESC01]");
            }
            break;
        }
        case TASK_DELETE:{
            ContentItem c=(ContentItem)response;
            Monitor.logEventEnd("viewContentWithoutCache", c.isSetId()?c.getId():"unknown");
            logD("退订结果："+c.toString());
            // Mirrors TASK_ADD: an unselected item confirms the removal, and a selected one
            // restores the mark.
            if(!CategoryAdapter.isSelected(c)){
                refreshLeftMenu();
            }else{
                ((CategoryAdapter)mAdapterMain).setSelected(c.getId(), true);
                mAdapterMain.notifyDataSetChanged();
            }
            if(c.isSetSummary()){
                mChanged=true;
                toastQuickly(c.summary);
            }else{
                toastQuickly("定制失败，该内容暂时不支持定制 [ESC02]");
            }
            break;
        }
        case TASK_CLEAR:{
            // This response is a ContentList rather than a ContentItem, and it is only logged.
            ContentList c=(ContentList)response;
            Monitor.logEventEnd("viewContentWithoutCache", c.isSetId()?c.getId():"unknown");
            logD("订阅缓存更新成功:"+c.toString());
            break;
        }
        default:{
            // All other task ids are handled by the base class.
            super.onTaskNormalComplete(taskId, response);
            break;
        }
        }
    }
    
    private void refreshLeftMenu() {
        // Requeries the left menu entry at index 0 after a subscription change.
        requeryLeftMenuItemAt(0);
    }

    @Override
    protected String getListContentId() {
        // mCurrentDiv must index an existing div in mPageItem when this is called.
        return mPageItem.getDivs().get(mCurrentDiv).getContentId();
    }

    @Override
    protected void onLoadMoreList() {}
    
    @Override
    public void finish() {
        // The result is set before super.finish so that it reaches the calling activity; when
        // nothing changed, it is left untouched.
        if(mChanged){
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
