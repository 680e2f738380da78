// Stand-in for the support library's DefaultItemAnimator: RecyclerView shows changes at once.
package android.support.v7.widget;

public class ae {
}
