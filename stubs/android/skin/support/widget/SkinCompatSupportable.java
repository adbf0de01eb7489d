// Stand-in for skin-support (not served by Maven Central): only the members this app calls.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
