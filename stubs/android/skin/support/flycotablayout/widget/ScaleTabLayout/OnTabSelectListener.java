// Stand-in for skin-support-flycotablayout (not served by Maven Central): only the members this app calls.
package skin.support.flycotablayout.widget.ScaleTabLayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
