/*
 * Shows the loaded page item as text in an edit box, and routes title bar, bottom bar and content
 * clicks through onContentClick, which toasts the content id before the base class handles it.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractBaseActivity;

public class ExampleActivity extends AbstractBaseActivity {
    private EditText mEditBox;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.example);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onTitleBarButtonClick(String contentId) {
        onContentClick(contentId);
    }

    @Override
    protected void onBottomBarButtonClick(String contentId) {
        onContentClick(contentId);
    }
    
    @Override
    protected void onContentClick(String contentId) {
        toastQuickly(contentId);
        super.onContentClick(contentId);
    }
    
    @Override
    protected void onPreQueryPageItem() {
        super.onPreQueryPageItem();
    }
    
    @Override
    protected void onPostQueryPageItem() {
        super.onPostQueryPageItem();
        mEditBox=(EditText)findViewById(R.id.editTextExample);
        // Filled only after super, once mPageItem is loaded; the box shows its toString text.
        mEditBox.setText(mPageItem.toString());
    }
}
