// Stand-in for the support library's LinearLayoutManager: RecyclerView lays its rows out
// vertically itself, so this only marks that choice.
package android.support.v7.widget;

public class LinearLayoutManager {
}
