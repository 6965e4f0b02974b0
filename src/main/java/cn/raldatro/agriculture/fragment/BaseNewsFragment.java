package cn.raldatro.agriculture.fragment;

/**
 * Base for pages held by the home pager, which calls loadData on each selection.
 */
public class BaseNewsFragment extends BaseFragment{
	// Called when the page becomes the selected one; subclasses load their content here.
	public void loadData(){
		
	}
}
