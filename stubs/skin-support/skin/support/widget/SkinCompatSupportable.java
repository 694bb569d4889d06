// Stand-in for skin-support's skin.support.widget.SkinCompatSupportable: a view (or activity) that
// takes the current skin's resources again when applySkin() is called.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
