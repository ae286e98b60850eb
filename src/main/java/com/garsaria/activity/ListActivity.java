/*
 * Shows a list of entries for the id passed in the intent. onCreate sets the title, registers this
 * activity as the task callback and item listener, and then runs the list task with that id.
 * onCallBack parses the JSON into list and wraps it in an adapter. Tapping a row opens
 * ContentActivity with that row's id and title, the two extras ContentActivity reads. The back
 * button and the back key both finish the activity.
 */
package com.garsaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.garsaria.adapter.MyListIdenticalFieldAdapter;
import com.garsaria.asc.ListAsyncTasck;
import com.garsaria.asc.ListAsyncTasckCallBack;
import com.garsaria.tool.ParseJson;
import com.weolexgz.bean.IdenticalFieldListData;

import java.util.LinkedList;

public class ListActivity extends Activity implements ListAsyncTasckCallBack,
        AdapterView.OnItemClickListener {
    private ListAsyncTasck mAsyncTasck;
    private Button mBackBtn;
    private String mTitleStr;
    private TextView mTitleTx;
    private ListView mListView;
    /**
     * Set in onCallBack; rows exist only once the adapter built from it is attached, so
     * onItemClick can index it by position.
     */
    LinkedList<IdenticalFieldListData> list;
    private MyListIdenticalFieldAdapter mAdapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        mListView = (ListView) findViewById(R.id.list_listview);
        mBackBtn = (Button) findViewById(R.id.list_back);
        mTitleTx = (TextView) findViewById(R.id.list_title);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The constructed event has a repeat count of 0, so onKeyDown finishes the
                // activity as a hardware back press would.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, event);

            }
        });
        // 用传入的id请求列表数据

        Intent intent = this.getIntent();
        mTitleStr = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        mAsyncTasck = new ListAsyncTasck(ListActivity.this);
        mAsyncTasck.setmCallBack(this);
        mListView.setOnItemClickListener(this);
        mTitleTx.setText(mTitleStr);
        // The bare id string is the task's only argument; the result arrives in onCallBack.
        mAsyncTasck.execute(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first down event of the back key finishes; everything else falls through to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(ListActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(ListActivity.this);
    }

    @Override
    public void onCallBack(String str) {
        // An empty or null response means the load failed; a long toast is shown and the list
        // stays empty.
        if (str == null || str.equals("")) {
            Toast.makeText(ListActivity.this, "数据加载失败,网络连接失败 ",
                    Toast.LENGTH_LONG).show();
        } else {
            list = ParseJson.ListDataBean(str).getData().list;
            // Each successful callback builds a new adapter over the freshly parsed list.
            mAdapter = new MyListIdenticalFieldAdapter(list, ListActivity.this);
            mListView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The position indexes list directly, and rowId is ignored.
        String contentid = list.get(position).getId();
        Intent intent = new Intent(ListActivity.this, ContentActivity.class);
        intent.putExtra("id", contentid);
        intent.putExtra("title", list.get(position).getTitle());
        startActivity(intent);
    }

}
