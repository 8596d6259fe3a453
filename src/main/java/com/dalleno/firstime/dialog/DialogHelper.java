/*
 * Builds menu and edit dialogs on a plain AlertDialog by swapping in a custom layout and wiring
 * its views. A dialog is shown only when the context is an Activity that is not finishing. The
 * layout is set after that show, and then the views are looked up and filled. Button handling goes
 * to small listener classes that keep the dialog, so they can dismiss it before calling back.
 */
package com.dalleno.firstime.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleno.firstime.R;

public class DialogHelper {


	/**
	 * Used by every dialog built here and read by ShowKeyboardListener through its owner
	 * reference; whether it is a live Activity decides if a dialog is shown.
	 */
	Context context;
	
	/**
	 * 通过此方法创建对象
	 */
	public static DialogHelper create(Context context)
	{
		return new DialogHelper(context);
	}
	
	private DialogHelper(Context context) {
		this.context = context;
	}
	

	/**
	 * 显示一个菜单对话框
	 * 
	 * 
	 * @param title 要显示的标题
	 * @param items 要显示的菜单项
	 * @param listener 事件监听器
	 * @return
	 */
	public AlertDialog showMenuDialog(String title,
			String[] items, final AdapterView.OnItemClickListener listener
	) {
		// Passing -1 for x and y keeps the dialog centered. Passing -1 for width and rows leaves
		// the layout's own size, with no height cap.
		return showMenuDialogAt(-1, -1, -1, -1, false, title, items, 0, listener);
	}

	/**
	 * 在指定的位置显示一个菜单对话框
	 * 
	 * @param x 横向偏移量
	 * @param y 纵向偏移量
	 * @param width 宽度px
	 * @param rows 最多能显示的行数，超过这个值的将出现滚动
	 * @param centered 是否居中显示
	 * @param title 要显示的标题
	 * @param items 要显示的菜单项
	 * @param listener 事件监听器
	 * @return
	 */
	public AlertDialog showMenuDialogAt(int x, int y, int width, int rows,
			boolean centered, String title,
			String[] items, int selected,
			final AdapterView.OnItemClickListener listener
	) {
		AlertDialog mdialoq = (new AlertDialog.Builder(this.context)).create();

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				android.view.WindowManager.LayoutParams wl = mdialoq.getWindow().getAttributes();
				// Gravity follows which offsets are non-negative. For example, x=20 and y=50 give
				// LEFT|TOP with the dialog 20px from the left and 50px from the top. When both are
				// negative, both are reset to 0 so the default placement applies.
				if (x >= 0 && y >= 0) {
					wl.gravity = Gravity.LEFT | Gravity.TOP;
				} else if (x >= 0 && y < 0) { // 取消屏幕水平居中
					wl.gravity = Gravity.LEFT;
				} else if (x < 0 && y >= 0) { // 取消屏幕竖直居中
					wl.gravity = Gravity.TOP;
				} else {
					x = y = 0;
				}
				wl.x = x;
				wl.y = y;
				// The attributes are applied before show so the position takes effect on first
				// display.
				mdialoq.onWindowAttributesChanged(wl);
				mdialoq.show();
			}
		}
		// The content view is set after show. On a context that is not an Activity, the dialog is
		// returned without being shown.
		mdialoq.setContentView(R.layout.material_menu_dialog);
		
		LinearLayout mbackground = (LinearLayout) mdialoq.findViewById(R.id.material_background);
		TextView mtext = (TextView) mdialoq.findViewById(R.id.alertmeg);
		ListView listview = (ListView) mdialoq.findViewById(R.id.lv_menu);
		ViewGroup.LayoutParams mp = mbackground.getLayoutParams();

		if (width > 0) {
			mp.width = width;
		}
		float padding = context.getResources().getDimension(R.dimen.main_h_padding);

		// Height is capped only when rows is positive and there are more items than rows. For
		// example, 8 items, rows 5, padding 16px and item height 48px give 16*2+48*5 = 272px, and
		// the remaining items scroll.
		if (items.length > rows && rows > 0) {
			mp.height = (int) (padding * 2 + context.getResources().getDimension(R.dimen.item_height)
					* rows);
		}
		// The title view is made visible only when a title is given; otherwise the layout's own
		// visibility stays.
		if (title != null) {
			mtext.setVisibility(View.VISIBLE);
			mtext.setText(title);
		}
		mbackground.setLayoutParams(mp);

		MenuAdapter adapter = new MenuAdapter(this, context, items, centered);
		listview.setAdapter(adapter);
		// Item clicks go straight to the caller's listener; nothing here dismisses the dialog on
		// an item click.
		listview.setOnItemClickListener(listener);

		return mdialoq;
	}
	
	
	/**
	 * 显示一个编辑框对话框
	 * 
	 * @param title 标题
	 * @param content 要编辑的内容
	 * @param hint 输入框的提示文字
	 * @param positiveName 正向按钮名称
	 * @param negativeName 反向按钮名称
	 * @param positiveListener 正向键监听器
	 * @param negativeListener 反向键监听器
	 * @return
	 */
	public AlertDialog showEditDialog(
			String title,String content,String hint,
			String positiveName,String negativeName,
			final OnDialogClickListener positiveListener,
			final OnDialogClickListener negativeListener 
	){
		//实例化对话框
		final AlertDialog mdialoq=(new AlertDialog.Builder(this.context)).create();
		
		if(context instanceof Activity){
			Activity activity=(Activity) context;
			// Showing first creates the window, so the flags can be cleared on it. Clearing
			// FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText take focus and bring
			// up the soft keyboard, which the input mode asks to keep visible.
			if (!activity.isFinishing()) {
				mdialoq.show();
				mdialoq.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				);
				mdialoq.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				);
			}
		}
		
		mdialoq.setContentView(R.layout.material_edit_dialog);
		//自定义dialoq 布局
		TextView mtext = (TextView) mdialoq.findViewById(R.id.alertmeg);
		EditText met = (EditText) mdialoq.findViewById(R.id.et_content);
		Button yes = (Button) mdialoq.findViewById(R.id.btn_yes);
		Button no = (Button) mdialoq.findViewById(R.id.btn_no);
		
		if (title != null)
			mtext.setText(title);

		if (content != null)
			met.setText(content);

		if (hint != null)
			met.setHint(hint);
		
		// Unlike title, content and hint, the button labels are passed to setText without a null
		// check.
		yes.setText(positiveName);
		no.setText(negativeName);

		// Tapping the field asks the input method to show the keyboard again.
		met.setOnClickListener(new ShowKeyboardListener(this, met));
		yes.setOnClickListener(new PositiveClickListener(this, mdialoq, positiveListener));
		// Without a negative callback, the negative button only dismisses; with one, it dismisses
		// and then calls back.
		if(negativeListener==null){
			no.setOnClickListener(new DismissClickListener(this, mdialoq));
		}else{
			no.setOnClickListener(new NegativeClickListener(this, mdialoq, negativeListener));
		}
		
		return mdialoq;
	}

}
