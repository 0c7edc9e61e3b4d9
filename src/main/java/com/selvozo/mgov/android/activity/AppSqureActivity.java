/*
 * Shows a two-column table of buttons built from the content list of the page's first div. After
 * the base class loads mPageItem, that list is requested under TASK_PAGEDEFINE. Its response fills
 * the table and dismisses the progress dialog, and each button passes its item's id to
 * onContentClick. If the page query fails, a fixed ten-row placeholder table without click
 * handlers is built instead.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;

import java.util.List;

public class AppSqureActivity extends AbstractSliderActivity {

    private TableLayout mTableLayout;
    private LayoutInflater mInflater;
    
    private final int TASK_PAGEDEFINE=1;
    private final int SUCCESS_PAGEDEFINE=2;
    private final int WC=-2;//wrap_content
    private final int FP=-1;//fill_parent
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is in place while the base class sets
        // itself up.
        setContentView(R.layout.app_squre);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onRefresh() {
        mPDialog.show();
    }
    
    @Override
    protected void onTitleBarButtonClick(String contentId) {}

    @Override
    protected void onBottomBarButtonClick(String contentId) {}
    
    private void initAppTable() {
        mInflater=LayoutInflater.from(this);
        mTableLayout=(TableLayout)findViewById(R.id.tableLayout);
        mTableLayout.setStretchAllColumns(true);// 设置为满列填充
        // Builds 10 rows of 2 cells; each label gets its row and column appended, so row 3, column
        // 1 appends 3-1 to the layout's text.
        for (int i=0; i<10; i++) {
            TableRow row=new TableRow(this);
            LinearLayout item;
            for (int j=0; j<2; j++) {
                item=(LinearLayout)mInflater.inflate(R.layout.app_squre_item, null, false);
                Button button=(Button)item.findViewById(R.id.button);
                button.setText(button.getText().toString()+i+"-"+j);
                if(j==1){
                    // Only the second column loses its compound drawables.
                    button.setCompoundDrawables(null, null, null, null);
                }
                row.addView(item);
            }
            mTableLayout.addView(row,new TableLayout.LayoutParams(FP, WC));
        }
    }

    /**
     * A loaded page's table has two buttons a row, one for each item of its first div's list.
     */
    private void initAppTable(List<ContentItem> apps) {
        mInflater=LayoutInflater.from(this);
        mTableLayout=(TableLayout)findViewById(R.id.tableLayout);
        mTableLayout.setStretchAllColumns(true);// 设置为满列填充
        TableRow row=null;
        for (int i=0; i<apps.size(); i++) {
            // A new row starts at each even index, so 5 items fill 3 rows with a single button in
            // the last; an empty list adds no rows.
            if (i%2==0) {
                row=new TableRow(this);
                mTableLayout.addView(row,new TableLayout.LayoutParams(FP, WC));
            }
            LinearLayout item=(LinearLayout)mInflater.inflate(R.layout.app_squre_item, null, false);
            Button button=(Button)item.findViewById(R.id.button);
            button.setText(apps.get(i).getTitle());
            // Copied to a final local so each listener keeps its own item's id.
            final String contentId=apps.get(i).getId();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentClick(contentId);
                }
            });
            row.addView(item);
        }
    }

    @Override
    protected void onPostQueryPageItem() {
        super.onPostQueryPageItem();
        // With no divs, no list is requested.
        if (mPageItem.getDivsSize() > 0) {
            viewContentList(TASK_PAGEDEFINE, mPageItem.getDivs().get(0).getContentId(), "");
        }
    }

    @Override
    public void onTaskNormalComplete(int taskId, Object response) {
        // super runs for every task id before this screen handles its own.
        super.onTaskNormalComplete(taskId, response);
        if (taskId == TASK_PAGEDEFINE) {
            initAppTable(((ContentList) response).getContentList());
            mPDialog.dismiss();
        }
    }

    @Override
    protected void onFailedQueryPageItem(TaskError errorInfo) {
        // A failed page query builds the fixed debug table.
        initAppTable();
        // Dismisses the progress dialog here, as the success path does once the list arrives.
        mPDialog.dismiss();
    }
}
