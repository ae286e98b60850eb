/*
 * Runs the main screen: a sliding menu whose center view holds an image pager and four category
 * buttons, and whose left view holds search, settings, cache and feedback entries. onCreate builds
 * both views in initView, then initData sizes them by MyApplication.scale, fills the pager with a
 * placeholder and starts PictureAsyncTasck to load the real pictures. The activity itself is the
 * click listener for every button and menu row, and onClick routes each view id to a list screen,
 * a dialog, a search task or a social-service call. The public static fields (moveStrip, sList,
 * perWidth, onstop) are shared state that other classes can read.
 */
package com.garsaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.garsaria.adapter.MyPagerAdapter;
import com.garsaria.app.Constant;
import com.garsaria.app.MyApplication;
import com.garsaria.asc.PictureAsyncTasck;
import com.garsaria.asc.SearchAsyncTasck;
import com.garsaria.tool.Tool;
import com.garsaria.view.MoveStrip;
import com.garsaria.view.MyDialog1;
import com.garsaria.view.MyDialog2;
import com.garsaria.view.SlidingMenu;
import com.garsaria.view.SlidingView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {

	
	// 滑动栏的左边菜单
	private View sdmenuLeftView;
	// 滑动栏的中间view
	private View sdmenuCenter;
	// 滑动栏
	private SlidingMenu mSlidingMenu;
	private ViewPager mViewPager;
	/**
	 * Static so the pager's scroll listener and other classes can move the strip without a
	 * reference to this activity.
	 */
	public static MoveStrip moveStrip;
	private MyPagerAdapter mAdapter;
	private PictureAsyncTasck pictureAsyncTasck;
	/**
	 * Width in pixels that the strip travels per page; it starts at 0, so the strip does not move
	 * until something assigns it.
	 */
	public static float perWidth = 0;

	public static final int LEFT_RIGHT = 3;
	public static final int RIGHT_LEFT = 4;
	public static int which = 0;

	public static int DIRECTION = RIGHT_LEFT;

	private Activity mActivity;
	private Handler mHandler=new Handler();
	private LinearLayout mCenterLayout;
	private RelativeLayout mSearchLayout;
	Button searchBtn;
	EditText searchET;

	RelativeLayout aboatWeile, feedbackLayout, cacheLayout,
			boutiqueLayout, textSizeLayout, textPicLayout;
	TextView cacheTx, textPicTx, textSizeTx;

	/**
	 * Set false in onResume and true in onStop, so it is true only while this screen is not
	 * visible.
	 */
	public static boolean onstop = false;

	// 滑动界面上方的滑动pager 的imageView 的集合
	public static List<ImageView> sList = new ArrayList<ImageView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mActivity=this;
		UmengUpdateAgent.update(this);
		initView();
		initData();
	}

	/**
	 * Inflates the left and center views, hands them to the sliding menu, and wires every button
	 * and row to onClick. It must run before initData, which reads the fields assigned here.
	 */
	void initView() {
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingLayout);
		sdmenuLeftView = getLayoutInflater().inflate(
				R.layout.slidingmenu_leftview, null);
		sdmenuCenter = getLayoutInflater().inflate(
				R.layout.slidingmenu_centerview, null);

		// Integer division happens first: a 1080 px screen gives 1080/5 = 216, times 4 = 864 px,
		// which is the menu's align width.
		mSlidingMenu.setAlignScreenWidth(MyApplication.screenWidth / 5 * 4);
		mSlidingMenu.setLeftView(sdmenuLeftView);
		mSlidingMenu.setCenterView(sdmenuCenter);
		
		mCenterLayout=(LinearLayout)sdmenuCenter.findViewById(R.id.center_layout);
		Button slideBtn = (Button) sdmenuCenter.findViewById(R.id.main_title_showLeftBtn);
		Button shareBtn = (Button) sdmenuCenter.findViewById(R.id.main_title_shareBtn);
		Button rudao=(Button)sdmenuCenter.findViewById(R.id.rudao);
		Button dujie=(Button)sdmenuCenter.findViewById(R.id.dujie);
		Button dacheng=(Button)sdmenuCenter.findViewById(R.id.dacheng);
		Button feisheng=(Button)sdmenuCenter.findViewById(R.id.feisheng);
		
		// Each category button is a 393 x 87 base size times the scale factor; at scale 1.5 that
		// is 589 x 130 px, because the int cast truncates.
		rudao.setWidth((int)(MyApplication.scale*393.0));
		rudao.setHeight((int)(MyApplication.scale*87.0));
		
		dujie.setWidth((int)(MyApplication.scale*393.0));
		dujie.setHeight((int)(MyApplication.scale*87.0));
		
		dacheng.setWidth((int)(MyApplication.scale*393.0));
		dacheng.setHeight((int)(MyApplication.scale*87.0));
		
		feisheng.setWidth((int)(MyApplication.scale*393.0));
		feisheng.setHeight((int)(MyApplication.scale*87.0));
		
		slideBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		rudao.setOnClickListener(this);
		dujie.setOnClickListener(this);
		feisheng.setOnClickListener(this);
		dacheng.setOnClickListener(this);
		
		mSearchLayout=(RelativeLayout) sdmenuLeftView.findViewById(R.id.search_layout);
		searchET = (EditText) sdmenuLeftView.findViewById(R.id.search_content);
		searchBtn = (Button) sdmenuLeftView.findViewById(R.id.search_btn);
		aboatWeile = (RelativeLayout) sdmenuLeftView
				.findViewById(R.id.aboat_weileLayout);
		boutiqueLayout = (RelativeLayout) sdmenuLeftView
				.findViewById(R.id.boutiqueLayout);
		textSizeLayout = (RelativeLayout) sdmenuLeftView
				.findViewById(R.id.text_sizeLayout); // 字体的大小
		textPicLayout = (RelativeLayout) sdmenuLeftView
				.findViewById(R.id.text_picLayout); // 正文图片加载模式
		cacheLayout = (RelativeLayout) sdmenuLeftView
				.findViewById(R.id.cacheLayout);
		feedbackLayout = (RelativeLayout) sdmenuLeftView
				.findViewById(R.id.feedbackLayout); // 意见反馈

		textPicTx = (TextView) sdmenuLeftView.findViewById(R.id.textpictx); // 显示加载模式的textview
		textSizeTx = (TextView) sdmenuLeftView.findViewById(R.id.textsizetx); // 显示字体大小的模式
		cacheTx = (TextView) sdmenuLeftView.findViewById(R.id.main_menu_cacheTV2); // 显示缓存的大小

		searchBtn.setOnClickListener(this);
		aboatWeile.setOnClickListener(this);
		boutiqueLayout.setOnClickListener(this);
		textSizeLayout.setOnClickListener(this);
		textPicLayout.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);

		mViewPager = (ViewPager) sdmenuCenter.findViewById(R.id.viewpager);
		moveStrip = (MoveStrip) sdmenuCenter.findViewById(R.id.movestrip);
	}

	// 初始化一些界面
	void initData(){
		RelativeLayout pagerLayout=(RelativeLayout) sdmenuCenter.findViewById(R.id.pager_layout);
		LinearLayout.LayoutParams pagerlayoutLp=(LinearLayout.LayoutParams)pagerLayout.getLayoutParams();
		// This height is reused at the end of the method for the no-scroll band, so the two must
		// stay in step.
		pagerlayoutLp.height=(int)(248.0*MyApplication.scale);
		
		
		RelativeLayout.LayoutParams pagerLP=(RelativeLayout.LayoutParams)mViewPager.getLayoutParams();
		pagerLP.width=(int)(480.0*MyApplication.scale);
		pagerLP.height=(int)(233.0*MyApplication.scale);
		RelativeLayout.LayoutParams moveLp=(RelativeLayout.LayoutParams)moveStrip.getLayoutParams();
		moveLp.width=(int)(80.0*MyApplication.scale);
		moveLp.topMargin=(int)(2.0*MyApplication.scale);
		mAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A placeholder page scaled to the pager's 480 x 233 base size, so the pager has content
		// while PictureAsyncTasck is still running.
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.wl_default_pager);
		bitmap=Bitmap.createScaledBitmap(bitmap, (int)(480.0*MyApplication.scale), (int)(233.0*MyApplication.scale), true);
		iv.setImageDrawable(new BitmapDrawable(bitmap));
		sList.add(iv);
		mAdapter.notifyDataSetChanged();
		// The task gets the handler, pager and adapter so it can replace the pages; onDestroy
		// tears it down.
		pictureAsyncTasck = new PictureAsyncTasck(mActivity,mHandler,mViewPager,mAdapter);
		pictureAsyncTasck.execute();
		
		// 显示字体的大小
		String text = getSharedPreferences("wl", Context.MODE_PRIVATE).getString("text", "小号字");
		textSizeTx.setText(text);
		// 加载模式
		String loadmodeltext = getSharedPreferences("wl", Context.MODE_PRIVATE).getString(
				"loadmodeltext", "自动加载");
		textPicTx.setText(loadmodeltext);
		
		//主要是点击屏幕其他控件让文本框失去焦点
		mSearchLayout.setFocusable(true);
		mSearchLayout.setFocusableInTouchMode(true);
		mSearchLayout.requestFocus();
		
		// Registering an empty click listener makes the layout clickable, so it handles touches
		// that land on its empty areas.
		mCenterLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		mCenterLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On each touch-down, focus moves to the search layout so the text field loses it.
				// The listener returns false, so the event still reaches the normal handling.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mSearchLayout.setFocusable(true);
					mSearchLayout.setFocusableInTouchMode(true);
					mSearchLayout.requestFocus();
					break;

				default:
					break;
				}
				return false;
			}
		});
		
		// The band runs from 72 * scale to that value plus the pager layout's height; at scale 1
		// that is 72 to 320.
		mSlidingMenu.setNoscroll((int)(72.0*MyApplication.scale),(int)(72.0*MyApplication.scale)+pagerlayoutLp.height,0);
	}
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The position is reduced modulo the page count, then the fractional offset is added.
			// With perWidth 80, position 1, offset 0.5 and three pages: 80 * 1 + 80 * 0.5 = 120.
			float pos = perWidth * (position % sList.size()) + perWidth * positionOffset;
			moveStrip.setLeft(pos);
		}

		@Override
		public void onPageSelected(int position) {
		}

	}

	// 包装的分享的方法
	public void share() {
		UMServiceFactory
				.shareTo(this,
						Constant.share,
						null);
	}

	/**
	 * 使SSO集成中的用户在获取授权时能无需再通过Web页面授权，直接跳进本地授权页面。
	 * 在当前使用的Activity里重写该方法，并调用UMSsoHandler的authorizeCallBack方法进行授权结果的回调。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService controller = UMServiceFactory.getUMSocialService(
				"zk", RequestType.SOCIAL);
		UMSsoHandler ssoHandler = controller.getConfig().getSinaSsoHandler();
		// 只处理新浪SSO授权返回的请求码
		if (ssoHandler != null && requestCode == 64132) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// 包装的意见反馈的方法
	public void comment() {
		UMSocialService umSocialService = UMServiceFactory.getUMSocialService(
				Constant.commentKey, RequestType.SOCIAL);
		umSocialService.openComment(this, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		onstop = false;
		cacheTx.setText(Tool.getDirSize(Environment
				.getExternalStorageDirectory() + Constant.path)
				+ "kb");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		onstop = true;
	}

	@Override
	protected void onDestroy() {
		// The teardown is wrapped in try/catch, so a failure there still lets super.onDestroy run.
		try {
			pictureAsyncTasck.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	
	// 实现连续两次点击退出程序
	long lastTime = 0;
	/**
	 * With the left menu open, Back closes the menu. Otherwise the first press shows a toast and
	 * stores the time. At lastTime 0, any press qualifies as "first"; a second press 1500 ms later
	 * is within 2000 ms and goes to the default back handling. Other keys go straight to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isfinish = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (SlidingView.isLeftVisible) { // 左侧菜单显示时，返回键先收起菜单
				mSlidingMenu.showLeftView();
				isfinish = false;
			} else {
				if ((System.currentTimeMillis() - lastTime) > 2000) {
					Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastTime = System.currentTimeMillis();
					isfinish = false;
				} else {
					isfinish = super.onKeyDown(keyCode, event);
				}
			}
		} else {
			isfinish = super.onKeyDown(keyCode, event);
		}
		return isfinish;
	}

	public void pop(String str) {
		Toast.makeText(MainActivity.this, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Opens ListActivity, passing the category id and title as the "id" and "title" extras.
	 */
	void intentList(String id,String title){
		Intent intent=new Intent(mActivity,ListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.main_title_showLeftBtn:
			mSlidingMenu.showLeftView();
			break;
			
		case R.id.main_title_shareBtn:
			share();
			break;
			
		case R.id.rudao:
			intentList("285","入道");
			break;
			
		case R.id.dujie:
			intentList("286","渡劫");
			break;
			
		case R.id.dacheng:
			intentList("287","大乘");
			break;
			
		case R.id.feisheng:
			intentList("288","飞升");
			break;
			
		// Empty input only shows a toast; otherwise SearchAsyncTasck gets the trimmed-nothing raw
		// text as its single argument.
		case R.id.search_btn: // 点击搜索按钮
			String key = searchET.getText().toString();
			if (key == null || key.length() == 0 ) {
				pop("请输入要搜索的内容！");
			} else {
				new SearchAsyncTasck(mActivity).execute(key);
			}
			break;

		case R.id.aboat_weileLayout:
			startActivity(new Intent(mActivity, AboutActivity.class)); // 关于页面
			break;

		case R.id.boutiqueLayout:
			startActivity(new Intent(mActivity, BoutiqueActivity.class));
			break;

		case R.id.text_sizeLayout:
			// 调节字体大小
			MyDialog1 dialog = new MyDialog1(mActivity, R.style.MyDialog,
					textSizeTx);
			dialog.show();
			break;

		case R.id.text_picLayout:
			// 正文图片加载模式
			MyDialog2 dialog2 = new MyDialog2(mActivity, R.style.MyDialog,
					textPicTx);
			dialog2.show();
			break;

		case R.id.cacheLayout:
			// 手动清理缓存
			Tool.deleteFiles(Environment.getExternalStorageDirectory()
					+ Constant.path);
			cacheTx.setText(Tool.getDirSize(Environment
					.getExternalStorageDirectory() + Constant.path)
					+ "kb");
			break;

		case R.id.feedbackLayout:
			// 意见反馈
			comment();
			break;

		default:
			break;
		}
	}

}
