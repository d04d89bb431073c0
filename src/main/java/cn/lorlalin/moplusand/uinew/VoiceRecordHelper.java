/*
 * Builds recording UI feedback: a custom centered toast for recordings that are too short, and a
 * volume meter image picked from fourteen drawables by level.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 连续录音的时候，一些VIew UI的变化
 */
public class VoiceRecordHelper {

	/**
	 * 显示录音时间太短的消息提醒
	 * 
	 * @param context
	 */

	public static void showShortRecordToast(Context context) {
		// The toast's view is built in code as a vertical layout, with the icon above white 14sp
		// centered text on the record_bg background.
		Toast shortToast = new Toast(context);
		LinearLayout mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		ImageView mImage = new ImageView(context);
		mImage.setImageResource(R.drawable.voice_to_short);

		TextView mTv = new TextView(context);
		mTv.setText(R.string.record_tooshort);
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		mTv.setGravity(Gravity.CENTER);

		mLayout.addView(mImage);
		mLayout.addView(mTv);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setBackgroundResource(R.drawable.record_bg);

		// setGravity with zero offsets centers the toast on the screen instead of using the
		// default position.
		shortToast.setView(mLayout);
		shortToast.setGravity(Gravity.CENTER, 0, 0);
		shortToast.setDuration(Toast.LENGTH_SHORT);
		shortToast.show();

	}

	/**
	 * 显示音量传感器的布局变化的
	 * 
	 */
	public static void setVoiceAnimation(ImageView volume_iv, float voiceValue) {
		// Levels map to frames by half-open ranges of growing width: below 200 (negatives
		// included) is frame 01, 450 falls in [400, 800) for frame 03, and 28000 or more is frame
		// 14. NaN fails every comparison, so the image is left unchanged.
		if (voiceValue < 200.0) {
			volume_iv.setImageResource(R.drawable.record_animate_01);
		} else if (voiceValue >= 200.0 && voiceValue < 400) {
			volume_iv.setImageResource(R.drawable.record_animate_02);
		} else if (voiceValue >= 400.0 && voiceValue < 800) {
			volume_iv.setImageResource(R.drawable.record_animate_03);
		} else if (voiceValue >= 800.0 && voiceValue < 1600) {
			volume_iv.setImageResource(R.drawable.record_animate_04);
		} else if (voiceValue >= 1600.0 && voiceValue < 3200) {
			volume_iv.setImageResource(R.drawable.record_animate_05);
		} else if (voiceValue >= 3200.0 && voiceValue < 5000) {
			volume_iv.setImageResource(R.drawable.record_animate_06);
		} else if (voiceValue >= 5000.0 && voiceValue < 7000) {
			volume_iv.setImageResource(R.drawable.record_animate_07);
		} else if (voiceValue >= 7000.0 && voiceValue < 10000.0) {
			volume_iv.setImageResource(R.drawable.record_animate_08);
		} else if (voiceValue >= 10000.0 && voiceValue < 14000.0) {
			volume_iv.setImageResource(R.drawable.record_animate_09);
		} else if (voiceValue >= 14000.0 && voiceValue < 17000.0) {
			volume_iv.setImageResource(R.drawable.record_animate_10);
		} else if (voiceValue >= 17000.0 && voiceValue < 20000.0) {
			volume_iv.setImageResource(R.drawable.record_animate_11);
		} else if (voiceValue >= 20000.0 && voiceValue < 24000.0) {
			volume_iv.setImageResource(R.drawable.record_animate_12);
		} else if (voiceValue >= 24000.0 && voiceValue < 28000.0) {
			volume_iv.setImageResource(R.drawable.record_animate_13);
		} else if (voiceValue >= 28000.0) {
			volume_iv.setImageResource(R.drawable.record_animate_14);
		}

	}

}
