// Stand-in for the B4A runtime (not the real library): a view laid out in an AbsoluteLayout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    private AbsoluteLayout.LayoutParams lp() {
        return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    private void relayout() {
        getObject().setLayoutParams(getObject().getLayoutParams());
    }

    public int getLeft() {
        return lp().x;
    }

    public void setLeft(int left) {
        lp().x = left;
        relayout();
    }

    public int getTop() {
        return lp().y;
    }

    public void setTop(int top) {
        lp().y = top;
        relayout();
    }

    public int getWidth() {
        return getObject().getLayoutParams().width;
    }

    public void setWidth(int width) {
        getObject().getLayoutParams().width = width;
        relayout();
    }

    public int getHeight() {
        return getObject().getLayoutParams().height;
    }

    public void setHeight(int height) {
        getObject().getLayoutParams().height = height;
        relayout();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        parent.removeView(getObject());
        parent.addView(getObject(), 0);
    }
}
