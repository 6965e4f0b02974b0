/*
 * Activity that switches one content container between two fragments using four page buttons whose
 * tags hold their page numbers. Odd pages show TestFragmentContent1 and even pages show
 * TestFragmentContent2. Each fragment is created and added on its first showing, and after that it
 * is only hidden or shown again. initData opens page 1.
 */
package cn.raldatro.agriculture.test;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;

public class TestFragment extends BaseActivity implements View.OnClickListener {
	
	private Button page1Button;
	private Button page2Button;
	private Button page3Button;
	private Button page4Button;
	
	/**
	 * Starts at 0, which matches no button page, so the first switchPage(1) is not skipped.
	 */
	private int currentPage = 0;
	private TestFragmentContent1 content1Fragment;
	private TestFragmentContent2 content2Fragment;

	@Override
	protected void setLayout() {
		setContentView(R.layout.test_fragment);
	}

	@Override
	protected void initViews() {
		page1Button = (Button) findViewById(R.id.test_fragment_page_btn1);
		page2Button = (Button) findViewById(R.id.test_fragment_page_btn2);
		page3Button = (Button) findViewById(R.id.test_fragment_page_btn3);
		page4Button = (Button) findViewById(R.id.test_fragment_page_btn4);
	}

	@Override
	protected void initListeners() {
		page1Button.setOnClickListener(this);
		page2Button.setOnClickListener(this);
		page3Button.setOnClickListener(this);
		page4Button.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		switchPage(1);
	}

	@Override
	public void back(View v) {

	}

	/**
	 * The clicked view's tag must be a String of digits, or the cast or parseInt throws.
	 */
	@Override
	public void onClick(View v) {
		// 按钮的tag保存页码
		switchPage(Integer.parseInt((String)v.getTag()));
	}
	
	public void switchPage(int currentPage) {
		// Clicking the page already shown returns early. Moving from 1 to 3 still runs
		// showFragment, which hides content1 and then shows it again.
		if (currentPage == this.currentPage) {
			return;
		} else {
			this.currentPage = currentPage;
		}
		
		showFragment(this.currentPage);
	}

	/** 
     * 显示Fragment
     */
    public void showFragment(int pageNo) {
    	
        //开启一个Fragment事务  
        FragmentTransaction transaction = getFragmentManager().beginTransaction();  
        //先隐藏掉所有的Fragment  
        hideFragments();  
        // Parity picks the fragment: pages 2 and 4 map to content2, and pages 1 and 3 map to
        // content1.
        if (pageNo % 2 == 0) {  
            // Lazy creation keeps each fragment instance, and so its state, across later switches.
            if (content2Fragment == null) {  
                //初始化content2Fragment  
            	content2Fragment = new TestFragmentContent2();  
                transaction.add(R.id.test_fragment_content, content2Fragment);  
            } else {  
                //如果content2Fragment已经存在则直接显示出来  
                transaction.show(content2Fragment);  
            }  
        } else {  
            if (content1Fragment == null) {  
                //如果content1Fragment为空，则创建一个并添加到界面上  
            	content1Fragment = new TestFragmentContent1();  
                transaction.add(R.id.test_fragment_content, content1Fragment);  
            } else {  
                //如果content1Fragment不为空，则直接将它显示出来  
                transaction.show(content1Fragment);  
            }  
        } 

        transaction.commit();  
    } 
    
    /** 
     * 将所有的Fragment都置为隐藏状态。 
     */  
    private void hideFragments() {
        // This separate transaction is committed before the caller's transaction, so the hides are
        // queued ahead of the add or show that follows.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();  
        if (content2Fragment != null) {  
            transaction.hide(content2Fragment);  
        }  
        if (content1Fragment != null) {  
            transaction.hide(content1Fragment);  
        }  
        transaction.commit();  
    }

}
