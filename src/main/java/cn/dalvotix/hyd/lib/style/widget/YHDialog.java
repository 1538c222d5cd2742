/*
 * Builds a dialog with a title, a message and confirm/cancel buttons, set up through chainable
 * setters that return the dialog. Both constructors call initView, which inflates the layout from
 * getDialogResid, finds the child views, installs the default button handlers and then calls the
 * initSubView hook, so subclasses override those two methods to change the layout or add views.
 * The dismissOnClick flag is shared by the button handlers and onKeyDown. show() sets each
 * button's visibility from its text just before display.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.UiUtil;

public class YHDialog extends Dialog {

	private TextView titleView,messageView;
	private TextView confirmView, cancelView;
	private Context context;
	private LinearLayout buttonLayout;

	public YHDialog(Context context) {
		super(context);
		initView(context);

	}

	public YHDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView(context);
	}

	/**
	 * 是否点击确定和取消按钮自动消失,默认为true
	 */
	boolean dismissOnClick = true;

	/**
	 * Lets a listener tell the two buttons apart by comparing view.getId() with these ids, since
	 * both click wrappers pass the clicked view through.
	 */
	public static int getConfirmId() {
		return R.id.md_confirm;
	}

	public static int getCancelId() {
		return R.id.md_cancel;
	}

	/**
	 * Runs from the constructor, so in a subclass it executes before that subclass's own field
	 * initializers; requestWindowFeature must come before setContentView or the window rejects the
	 * request.
	 */
	void initView(Context context) {
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		View view = LayoutInflater.from(context).inflate(getDialogResid(),
				null);
		setContentView(
				view);

		setCanceledOnTouchOutside(false);

		titleView = (TextView) view
				.findViewById(R.id.md_title);
		messageView = (TextView) view
                .findViewById(R.id.md_message);

		buttonLayout = (LinearLayout) view.findViewById(R.id.btnControl_layout);
		confirmView = (TextView) view
				.findViewById(R.id.md_confirm);
		cancelView = (TextView) view
				.findViewById(R.id.md_cancel);
		// Installing null listeners still wraps each button, so the buttons dismiss on click even
		// if the caller never sets a listener.
		setOnComfirmClick(null);
		setOnCancelClick(null);
		initSubView();
	}

	/**
	 * 点击按钮后是否自动消失,默认为true
	 * 
	 * @param dismissOnClick
	 */
	public YHDialog dismissByClick(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
		return this;
	}

	protected int getDialogResid() {
		return R.layout.dialog_layout_materialdialog;
	}

	/**
	 * 子View初始化
	 */
	protected void initSubView() {

	}
	/**
	 * 获取消息控件
     */
	public TextView getMsg(){
		return messageView;
	}
	/**
	 * 设置点击对话框外是否取消对话框
	 * @param cancelable
	 * true if the dialog is cancelable; false otherwise
	 */
	public YHDialog setCancelOnTouchOutside(boolean cancelable){
		super.setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * 点击对话框外是否取消对话框,请使用setCancelOnTouchOutside
	 *
	 * @param cancel
	 *            true if the dialog is cancelable; false otherwise
	 */
	@Deprecated
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public YHDialog setDialogTitle(@StringRes int title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(context.getString(title));
		return this;
	}

	public YHDialog setDialogTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}
	public YHDialog setDialogTitle(Context context,String title) {
		titleView.setVisibility(View.VISIBLE);
		UiUtil.newExclusiveLableColor(context,titleView,title);
		return this;
	}
	/**
	 * 设置消息内容
	 *
	 * @param msg
     */
	public YHDialog setMessage(@StringRes int msg) {
		// findViewById yields null when a layout from an overriding getDialogResid has no
		// md_message, and in that case the message setters do nothing.
		if (messageView != null)
			messageView.setText(context.getString(msg));
		return this;
	}
	/**
	 * 设置消息内容
	 *
	 * @param msg
     */
	public YHDialog setMessage(String msg) {
		if (messageView != null)
			messageView.setText(msg);
		return this;
	}
	/**
	 * 提醒样式：消息居中，隐藏取消按钮，确认按钮居中
	 */
	public YHDialog setRemindStyle(){
		// The casts require the message view and the button row to sit in a RelativeLayout and the
		// confirm button in a LinearLayout.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
		linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageView.setLayoutParams(linearParams);
		messageView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams)buttonLayout.getLayoutParams();
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
		btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonLayout.setLayoutParams(btnParams);
		// GONE, unlike INVISIBLE, frees the cancel button's space, so the lone confirm button
		// centers within the row.
		cancelView.setVisibility(View.GONE);
        LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams)confirmView.getLayoutParams();
		confirmParams.setMargins(0, 0, 0, 0);
		confirmView.setLayoutParams(confirmParams);
		confirmView.setPadding(UiUtil.dip2px(context, 5f),  UiUtil.dip2px(context, 5f), UiUtil.dip2px(context, 5f), 0);
		return this;
	}

	/**
	 * 设置确认按钮文本
	 * 
	 * @param confirm
	 */
	public YHDialog setConfirm(@StringRes int confirm) {
		confirmView.setText(context.getString(confirm));
		return this;
	}
	public YHDialog setConfirm(String confirm) {
		confirmView.setText(confirm);
		return this;
	}
	/**
	 * 设置取消按钮文本
	 * 
	 * @param cancel
	 */
	public YHDialog setCancel(@StringRes int cancel) {
		cancelView.setText(context.getString(cancel));
		return this;
	}
	public YHDialog setCancel(String cancel) {
		cancelView.setText(cancel);
		return this;
	}
	/**
	 * 设置确认按钮点击监听
	 * 
	 * @param listener
	 */
	public YHDialog setOnComfirmClick(final View.OnClickListener listener) {
		// Each call replaces the previous wrapper. The caller's listener runs first, and
		// dismissOnClick is read at click time, so dismissByClick takes effect whenever it is
		// called before the click.
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null)
					listener.onClick(view);
				if (dismissOnClick)
					dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置取消按钮点击监听
	 * 
	 * @param listener
	 */
	public YHDialog setOnCancelClick(final View.OnClickListener listener) {
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null)
					listener.onClick(view);
				if (dismissOnClick)
					dismiss();
			}
		});
		return this;
	}

	/**
	 * 重写back键，防止back键点击时强制dismiss
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With dismissOnClick false, the back key-down is reported as handled and never reaches
		// Dialog's back handling, so back no longer closes the dialog; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			if (!dismissOnClick)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 隐藏文本为空的按钮后显示
	 */
	@Override
	public void show(){
		// Buttons with empty text become INVISIBLE and keep their space; e.g. cancel "" and
		// confirm "OK" shows only OK, in its usual place.
		if(TextUtils.isEmpty(cancelView.getText().toString())){
			cancelView.setVisibility(View.INVISIBLE);
		}
		if(TextUtils.isEmpty(confirmView.getText().toString())){
			confirmView.setVisibility(View.INVISIBLE);
		}
		// 两个按钮文本都为空时显示默认文本
		if(cancelView.getVisibility() == View.INVISIBLE && confirmView.getVisibility() == View.INVISIBLE){
			cancelView.setVisibility(View.VISIBLE);
			confirmView.setVisibility(View.VISIBLE);
			cancelView.setText(R.string.cancel);
			confirmView.setText(R.string.confirm);
		}
		super.show();
	}

	/**
	 * 弹出警示框功能
     */
	public YHDialog setWarningMode(){
		// Removes the cancel button and resets the confirm handler to the plain wrapper, which
		// only dismisses when dismissOnClick is set, discarding any listener set earlier.
		cancelView.setVisibility(View.GONE);
		setOnComfirmClick(null);
		return this;
	}

	/**
	 * These set the window title, which FEATURE_NO_TITLE hides; setDialogTitle writes to titleView
	 * instead.
	 */
	@Deprecated
	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
	}

	@Deprecated
	@Override
	public void setTitle(@Nullable CharSequence title) {
		super.setTitle(title);
	}
}
