package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class that allows to easily "override" an {@link android.support.v4.view.PagerAdapter} class.
 * <p>
 * Subclasses can override any of the methods as usual and, if they don't want to change the behaviour,
 * just use the delegate one like:
 * </p>
 *
 * <pre>
 * &#64;Override
 * public int getCount() {
 *     return getDelegate().getCount() * 2; // return double size, just as an example
 * }
 * </pre>
 */

public class DelegatingPagerAdapter extends PagerAdapter {

    @NonNull
    private final PagerAdapter delegate;

    /**
     * The delegate must not be null. Every call is forwarded to it unless a subclass overrides
     * that method.
     */
    protected DelegatingPagerAdapter(@NonNull PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public PagerAdapter getDelegate() {
        return delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    /**
     * Returned unchanged, so the value is in the delegate's own positions. An override that remaps
     * getCount or positions has to map this value as well.
     */
    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    /**
     * The object returned here is what isViewFromObject, setPrimaryItem and destroyItem later
     * receive, so these are overridden together or not at all.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    /**
     * Observers registered on this adapter are held by the delegate, so notifying the delegate
     * reaches them. The wrapper keeps no observers of its own.
     */
    @Override
    public void notifyDataSetChanged() {
        delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Forwarded so that a change in the delegate notifies whoever registered on the wrapper.
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }
}
