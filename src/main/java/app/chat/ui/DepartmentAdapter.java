/*
 * Adapts the departments list for a platform list view, drawing each row as a name next to a
 * coloured availability dot. Both public fields must be set before the view asks for rows, since
 * getCount and getView dereference them without checks.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ViewUtils;
import app.resources.LayoutIds;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.view.ColorUtils;

import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;

public final class DepartmentAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList departments;

    @Override
    public final int getCount() {
        return departments.size();
    }

    @Override
    public final Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Every call inflates a new row through the activity's inflater; the view argument passed
        // in for reuse is not used.
        View view2 = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(LayoutIds.siq_dialog_layout, null);
        ImageView imageView=(ImageView) view2.findViewById(ViewIds.siq_dept_status);
        TextView textView=(TextView) view2.findViewById(ViewIds.siq_category_title);
        textView.setTypeface(ViewUtils.regularTypeface);

        Department department=(Department)departments.get(i);


        // The dot is a 24dp square bitmap with a circle of radius 10dp at its centre, leaving 2dp
        // clear on each side; at density 2.0 that is a 48-pixel bitmap, centre 24, radius 20.
        Bitmap bmp = Bitmap.createBitmap(dpToPx(24), dpToPx(24), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(
            department.isAvailable()
                ? ColorUtils.getColor(imageView.getContext(), ColorRes.siq_chat_department_suggestion_available_statusviewcolor)
                : ColorUtils.getColor(imageView.getContext(), ColorRes.siq_chat_department_suggestion_unavailable_statusviewcolor)
        );

        c.drawCircle(dpToPx(12), dpToPx(12), dpToPx(10), paint);
        imageView.setImageBitmap(bmp);
        String name = LiveChatUtil.unescapeHtml(department.getName());

        // Falls back to the raw name when unescaping returns null.
        if(name!=null) {
            textView.setText(name);
        } else {
            textView.setText(department.getName());
        }

        return view2;
    }

    /**
     * Converts with the system display density and truncates, so 24dp at density 1.33 gives 31
     * pixels, not 32.
     */
    public static int dpToPx(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
