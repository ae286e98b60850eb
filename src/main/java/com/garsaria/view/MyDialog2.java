/*
 * Offers two loading modes. Tapping one closes the dialog, writes "loadmodel" ("1" or "2") and its
 * label "loadmodeltext" to the "wl" shared preferences, and shows the label in the caller's
 * TextView.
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

public class MyDialog2 extends Dialog {
	private Context context;
	private TextView textView;
	// 本地参数
	private SharedPreferences sp;

	public MyDialog2(Context context, TextView textView) {
		super(context);
		this.context = context;
		this.textView = textView;
	}

	public MyDialog2(Context context, int theme, TextView textView) {
		super(context, theme);
		this.context = context;
		this.textView = textView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog2);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.mydialog2_layout1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.mydialog2_layout2);
		// The same preferences file that MyDialog1 writes its text-size keys to.
		sp = context.getSharedPreferences("wl", Context.MODE_PRIVATE);
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The mode is a string code, "1" here and "2" below, and commit writes it
				// synchronously before the label key.
				sp.edit().putString("loadmodel", "1").commit();
				sp.edit().putString("loadmodeltext", "自动加载").commit();
				textView.setText("自动加载");

			}
		});
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				sp.edit().putString("loadmodel", "2").commit();
				sp.edit().putString("loadmodeltext", "仅在wifi下加载").commit();
				textView.setText("仅在wifi下加载");
			}
		});
	}
}
