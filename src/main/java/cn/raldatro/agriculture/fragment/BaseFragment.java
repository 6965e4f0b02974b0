/*
 * Base for the app's fragments. It opens activities with a shared slide-in animation and passes
 * any arguments as one nested Bundle. It also reports page start and end to the Umeng analytics
 * agent under pageName.
 */
package cn.raldatro.agriculture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raldatro.agriculture.R;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	protected String catId;
	protected String pageName = "BaseFragment";
	
	protected void openPage(Class<?> gotoClazz){
		openPageWithBundle(gotoClazz, null);
	}
	
	protected void openPageWithBundle(Class<?> gotoClazz, Bundle bundle){
		Intent intent = new Intent();
		intent.setClass(getActivity(), gotoClazz);
		if(bundle != null)
			intent.putExtra("bundle", bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
	}
	
	protected void openPageForResult(Class<?> gotoClazz,Bundle bundle,int requestCode){
		Intent intent = new Intent();
		intent.setClass(getActivity(), gotoClazz);
		if(bundle!=null){
			intent.putExtra("bundle", bundle);
		}
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out_stay);
	}
	
	public void setCatId(String catId){
		this.catId = catId;
	}
	
	public void setPageName(String pageName){
		this.pageName = pageName;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// Subclasses that show real content override this; the default inflates a fixed layout.
		return inflater.inflate(R.layout.test_content_fragment, parent, false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume under the same pageName, so pageName has to be set
		// before the fragment first resumes for both calls to match.
		MobclickAgent.onPageEnd(pageName);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
}
