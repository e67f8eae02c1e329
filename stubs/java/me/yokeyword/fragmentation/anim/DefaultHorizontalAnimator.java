// Stand-in for Fragmentation's DefaultHorizontalAnimator; the library's slide animations are not bundled, so fragments switch without animation.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
