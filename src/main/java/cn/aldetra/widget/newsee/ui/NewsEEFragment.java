/*
 * Shows one news category as a list that grows page by page. onCreateView reads the category id
 * from the arguments, resets to page 1, binds an empty list to the adapter and requests the first
 * page. onActivityCreated then attaches the click and scroll listeners to that list view. Rows
 * from the loader are appended to the shared list, scrolling to the bottom requests mPage, and
 * tapping a row opens the detail screen with that row's id.
 */
package cn.aldetra.widget.newsee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.NewsEEActivity;
import cn.aldetra.widget.newsee.NewsEEDetailActivity;
import cn.aldetra.widget.newsee.adapter.NewsListAdapter;
import cn.aldetra.widget.newsee.control.AnimationManager;
import cn.aldetra.widget.newsee.entity.NewsListEntity;
import cn.aldetra.widget.newsee.provider.Constant;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;

public class NewsEEFragment extends Fragment {
	// CONTROLS
	private ListView newsee_list_lv;
	// DATAS
	private LinkedList<NewsListEntity> mEntities;
	private NewsListAdapter mAdapter;
	private AnimationManager mAnimManager;
	// TOOLS
	private NewsEEActivity mActivity;
	private View mView;
	private CommondDataLoader mDataLoader;
	// PARAMS
	private String mCatId = "";
	private int mPage = 1;
	/**
	 * True from the moment a page is requested until its callback runs, so the scroll listener
	 * won't start a second request meanwhile.
	 */
	private boolean mIsLoading = false;

	public NewsEEFragment() {
		super();
	}

	public NewsEEFragment(String cid) {
		super();
		this.mCatId = cid;
		// 分类 id 存入参数，页面被系统重建时由无参构造取回
		Bundle args = new Bundle();
		args.putString("cid", cid);
		setArguments(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		registerListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fm_newsee_list, container, false);
		if (getArguments() != null) {
			mCatId = getArguments().getString("cid");
		}
		
		// A recreated view starts from an empty list, so paging restarts at page 1.
		mPage = 1;

		createView();

		initData();

		return mView;
	}

	private void createView() {
		// The host must be a NewsEEActivity, or this cast throws ClassCastException.
		mActivity = (NewsEEActivity) getActivity();

		newsee_list_lv = (ListView) mView.findViewById(R.id.newsee_list_lv);
	}

	private void initData() {
		// 1 initlal a list to show datas.
		if(mEntities != null)
			mEntities.clear();
		// The adapter holds this same list, so rows added in the loader callback appear after
		// notifyDataSetChanged.
		mEntities = new LinkedList<NewsListEntity>();
		mAdapter = new NewsListAdapter(mActivity, mEntities);
		// 2 set to adapter
		newsee_list_lv.setAdapter(mAdapter);
		// 3 new anim manager
		mAnimManager = AnimationManager.getInstance(mActivity);
		// 4 set animation to list.
		newsee_list_lv.setLayoutAnimation(mAnimManager.getListAnim());
		// 5 load data
		loadData(mPage);
	}

	private void loadData(int page) {
		// mPage moves on only when a page with rows arrives. mIsLoading is cleared even when the
		// result is null or empty, so scrolling can request the same page again.
		if (!mCatId.equalsIgnoreCase("")) {
			mIsLoading = true;
			String url = Constant.getNewsListUrl(mActivity, mCatId, "" + page);// page
			mDataLoader = new CommondDataLoader.Builder(mActivity, url)
					.listType(new TypeToken<ArrayList<NewsListEntity>>() {
					}.getType()).setProgressShow(false).builder();
			mDataLoader
					.addDataListListener(new CommondDataLoader.GetDataListListener() {

						@Override
						public void getDataList(ArrayList<Object> objs) {
							if (objs != null && objs.size() > 0) {
								for (Object obj : objs) {
									mEntities.add((NewsListEntity) obj);
								}
								mAdapter.notifyDataSetChanged();
								mPage++;
							}
							mIsLoading = false;
						}
					});
		}
	}

	private void registerListener() {
		// event of items
		newsee_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mEntities != null) {
					Intent intent = new Intent();
					// position is used directly as the index into mEntities, and the detail screen
					// receives the row's id under "nid".
					intent.putExtra("nid", mEntities.get(position).getId());
					intent.setClass(mActivity, NewsEEDetailActivity.class);
					mActivity.startActivity(intent);
				}
			}
		});
		// deal with loadmore
		newsee_list_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 滚动到底部时
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& !mIsLoading && mEntities.size() > 0) {
					loadData(mPage);// 加载更多功能的代码
				}
			}
		});
	}
}
