/*
 * Shows one article. onCreate reads the id and title from the launching intent, animates the title
 * and starts an async task that fetches the article JSON for that id. When the task reports back
 * through onCallBack, the response is parsed into a list of items, and addView appends each item's
 * text, drawn as a bitmap, and then its image, in list order. Images go through one shared loader,
 * and a double tap on an image opens PictureActivity with the image's file name. The on-screen
 * back button and the hardware back key both end in finish().
 */
package com.garsaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.garsaria.app.Constant;
import com.garsaria.app.MyApplication;
import com.garsaria.asc.AsyncImageLoader;
import com.garsaria.asc.AsyncImageLoader_ImageCallBackImpl;
import com.garsaria.asc.ContentAsyncTasck;
import com.garsaria.asc.ListAsyncTasckCallBack;
import com.garsaria.net.NetHelper;
import com.garsaria.tool.ParseJson;
import com.garsaria.view.DrawTextUtil;
import com.weolexgz.bean.IntroduceListData;

import java.util.LinkedList;

public class ContentActivity extends Activity implements ListAsyncTasckCallBack,View.OnClickListener{
    
    private LinearLayout parentLayout;
    private TextView titleTV;
    /**
     * Runs the article request once from onCreate; this activity is its callback, so results
     * arrive in onCallBack.
     */
    private ContentAsyncTasck mTasck;
    private Button shareBtn;
    private Button backBtn;
    /**
     * Assigned in onCallBack just before addView reads it, so addView always sees the latest
     * parsed items.
     */
    LinkedList<IntroduceListData> mList;
    /**
     * This field and mContent hold the current item while addView loops; each pass overwrites
     * both.
     */
    String mImgUrl;
    String mContent;
    /**
     * One loader instance serves every image on the page.
     */
    AsyncImageLoader loader;
    String id;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);
        loader=new AsyncImageLoader(ContentActivity.this);
        mTasck=new ContentAsyncTasck(this);
        mTasck.setmCallBack(this);
        Intent intent = getIntent();
        // This local id, not the field, is the one appended to the request below.
        String id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        shareBtn=(Button)findViewById(R.id.share_btn);
        backBtn=(Button)findViewById(R.id.back_btn);
        shareBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        
        titleTV=(TextView)findViewById(R.id.content_title);
        parentLayout=(LinearLayout)findViewById(R.id.content_layout);
        Animation anim =AnimationUtils.loadAnimation(ContentActivity.this, R.anim.alhpa);
        titleTV.setText(title);
        titleTV.startAnimation(anim);
        
        
        //scorllview设置
        ScrollView scrollView=(ScrollView)findViewById(R.id.content_scrollView);
        // Sizes are given in base units times MyApplication.scale, then truncated by the int cast;
        // with a scale of 1.5 the width 451 becomes 676 px and the height 664 becomes 996 px.
        RelativeLayout.LayoutParams lp_scrollView = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        lp_scrollView.width=(int)(451*MyApplication.scale);
        lp_scrollView.height=(int)(664*MyApplication.scale);
        lp_scrollView.topMargin=(int)(20*MyApplication.scale);
        lp_scrollView.bottomMargin=(int)(50*MyApplication.scale);
        NetHelper.getInstance();
        // The id is appended as a query parameter, and the response comes back through onCallBack.
        mTasck.execute("http://app.gamesite.example/json_ios_id.php?id="+id);
    }
    /**
     * Builds the page from mList: for each item the text view comes first and the image view
     * second, and either one is skipped when its string is null or empty.
     */
    public void addView(){
        LayoutInflater inflater =LayoutInflater.from(ContentActivity.this);
        for(int i=0;i<mList.size();i++){
            mContent=mList.get(i).getContent();
            mImgUrl=mList.get(i).getImgUrl();
            if(mContent!=null&&mContent.length()>0){
                // The size is stored as a string in the "wl" preferences under "textsize", with
                // "16" as the default; a stored value that is not an integer makes parseInt throw
                // NumberFormatException.
                int size = Integer.parseInt(getSharedPreferences("wl", Context.MODE_PRIVATE).getString("textsize", "16"));
                int color=Color.parseColor("#333333");
                // Text wraps within 400 scaled units and is drawn dark grey; the resulting bitmap
                // is shown in a plain full-width ImageView.
                DrawTextUtil myTextDrawUtils = new DrawTextUtil(this,(int)(400*MyApplication.scale), color);
                Bitmap bitmap=myTextDrawUtils.drawText(mContent, size);
                ImageView iv=new ImageView(ContentActivity.this);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(lp);
                
                iv.setImageBitmap(bitmap);
                parentLayout.addView(iv);
            }
            if(mImgUrl!=null&&mImgUrl.length()>0){
                RelativeLayout RL = (RelativeLayout) inflater.inflate(R.layout.imageview, null);
                ImageView iv=(ImageView) RL.findViewById(R.id.IV);
                // The image is 400 by 300 scaled units with a 6-unit top margin; at a scale of 2
                // that is 800 by 600 px with a 12 px margin.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                lp.width=(int)(400*MyApplication.scale);
                lp.height=(int)(300*MyApplication.scale);
                lp.topMargin=(int)(6*MyApplication.scale);
                iv.setLayoutParams(lp);

                // The placeholder background stays visible behind the image until the loader
                // supplies a drawable.
                iv.setBackgroundResource(R.drawable.wl_default);
                parentLayout.addView(RL);
                //加载图片
                 loadImage(mImgUrl, iv);
                
               
            }
        }
    }
     
  
    
    /**
     *   获取图片
     * @param urlstr
     * @param iv
     */
    public void loadImage(String urlstr,final ImageView iv){
        AsyncImageLoader_ImageCallBackImpl CallBack=new AsyncImageLoader_ImageCallBackImpl(iv,ContentActivity.this,false);
        //读入图片
        Drawable dr = loader.loadDrawable(urlstr,CallBack);
        // Whatever loadDrawable returns right away is shown at once; the callback built around iv
        // is what the loader is given for that view.
        iv.setImageDrawable(dr);
        
       // The tag is the file name after the last slash, so "a/b/pic.jpg" gives "pic.jpg"; with no
       // slash, lastIndexOf returns -1 and the whole string is kept.
       int index=urlstr.lastIndexOf("/");
      
        String Name = urlstr.substring(index+1);

       
       iv.setTag(Name);
       
        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //点击触发两次就是双击哦
                count++;
                Runnable runable = new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(350);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //350毫秒后重置点击计数
                        count=0;
                    }
                };
                new Thread(runable).start();
                if (count == 2){
                   Intent intent = new Intent(ContentActivity.this, PictureActivity.class);
                   // The picture screen receives only the file name taken from the tag.
                   intent.putExtra("imageName",iv.getTag().toString());
                   startActivity(intent);
                }
            }
        });
       
       
    }
    /**
     * Shared by the UI thread and the reset threads; volatile makes each write visible to the
     * other threads.
     */
    volatile int count=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Only the first down event of the back key finishes the activity; repeats and other keys
         // go to the default handling.
         if (event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
             finish();
            return true;
         }
         else {
            return super.onKeyDown(keyCode, event);
        } 
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent counts only the time this screen
        // is in front.
        MobclickAgent.onResume(ContentActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(ContentActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.share_btn:
                
            UMServiceFactory.shareTo(this, Constant.share, null);
            break;
        case R.id.back_btn:
                
            // This constructor gives a repeat count of 0, so onKeyDown treats the button exactly
            // like a hardware back press and finishes.
            KeyEvent event=new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
            onKeyDown(KeyEvent.KEYCODE_BACK, event);
            
            break;
        }
        
    }

    @Override
    public void onCallBack(String str) {
        // A null or empty response is taken as a network failure; a long toast is shown and no
        // views are added.
        if(str==null||str.equals("")){
            Toast.makeText(ContentActivity.this, "数据加载失败,网络连接失败 ", Toast.LENGTH_LONG).show();
        }else{
            mList = ParseJson.contentDataBean(str).getData().getList();
            addView();
        }
    }
}
