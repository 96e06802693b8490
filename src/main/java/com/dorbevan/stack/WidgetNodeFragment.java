/*
 * Stack fragment that reaches a widget supplied by its host activity through IWidgetProvider. It
 * also replaces the base visibility hook with a widget-specific one.
 */
package com.dorbevan.stack;

public class WidgetNodeFragment<T> extends NodeFragment {

    @Override
    protected void onVisible() {
        // Replaces the base onVisible, so loadIfReady and onLazyLoad are no longer triggered by
        // visibility in this subclass.
        onWidgetVisible();
    }

    protected void onWidgetVisible() {

    }

    public T getWidget() {
        // A detached fragment also fails this check, because getActivity returns null; the cast to
        // T is unchecked.
        if(getActivity() instanceof IWidgetProvider){
            return (T)((IWidgetProvider)getActivity()).provideWidget();
        } else {
            throw new IllegalStateException("activity need implements IWidgetProvider");
        }
    }

    public void dispatchWidgetUpdate(){
        if(getActivity() instanceof  IWidgetProvider){
            ((IWidgetProvider)getActivity()).refresh();
        } else {

            throw new IllegalStateException("activity need implements IWidgetProvider");
        }
    }

    public interface IWidgetProvider<T> {
        T provideWidget();
        void refresh();
    }
}
