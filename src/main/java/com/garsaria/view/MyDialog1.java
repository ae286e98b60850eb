/*
 * Offers four text sizes. Tapping one closes the dialog, stores a size value and its label in the
 * "wl" shared preferences under "textsize" and "text", and shows the label in the TextView passed
 * in by the caller.
 */
package com.garsaria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsaria.activity.R;

public class MyDialog1 extends Dialog {
	private Context context;
	private TextView textView;
	// 本地参数
	private SharedPreferences sp;

	/**
	 * The caller's TextView is kept so a choice can update the label it shows.
	 */
	public MyDialog1(Context context, TextView textView) {
		super(context);
		this.context = context;
		this.textView = textView;
	}

	/**
	 * Same as the first constructor, but with a dialog theme resource.
	 */
	public MyDialog1(Context context, int theme, TextView textView) {
		super(context, theme);
		this.context = context;
		this.textView = textView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog1);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.mydialog1_layout1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.mydialog1_layout2);
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.mydialog1_layout3);
		LinearLayout layout4 = (LinearLayout) findViewById(R.id.mydialog1_layout4);
		// Fetched in onCreate, so the click handlers work only after the dialog has been created.
		sp = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Sizes are stored as strings ("16", "20", "24", "28", going up by 4), so readers
				// must parse them. The two keys are written by two separate synchronous commits.
				sp.edit().putString("textsize", "16").commit();
				sp.edit().putString("text", "小号字").commit();
				// The label shown matches the value just written to "text".
				textView.setText("小号字");
			}
		});
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				sp.edit().putString("textsize", "20").commit();
				sp.edit().putString("text", "中号字").commit();
				textView.setText("中号字");
			}
		});
		layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				sp.edit().putString("textsize", "24").commit();
				sp.edit().putString("text", "大号字").commit();
				textView.setText("大号字");
			}
		});
		layout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				sp.edit().putString("textsize", "28").commit();
				sp.edit().putString("text", "特大号字").commit();
				textView.setText("特大号字");
			}
		});
	}
}
