package cn.telbero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 开关按钮：点击切换开/关（CompoundButton），开为绿色、关为灰色
 */
public class SwitchButton extends android.widget.CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(isChecked() ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		float cx = isChecked() ? w - h / 2 : h / 2;
		canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
	}
}
