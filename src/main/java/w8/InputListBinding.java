package w8;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.AppBarBinding;
import app.binding.SearchBinding;

/**
 * ViewBinding implementation for the InputList screen.
 *
 * <p>This binding class provides strongly-typed access to the views used by the
 * InputList screen: the root ConstraintLayout, the input field, the filter and
 * content bindings, two progress indicators and the RecyclerView that displays
 * the list content.</p>
 */
public final class InputListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText searchInput;

    /**
     * filterBinding and contentBinding are nested bindings, not views; each exposes its own
     * getRoot.
     */
    @NonNull
    public final SearchBinding filterBinding;

    @NonNull
    public final AppBarBinding contentBinding;

    /**
     * Two distinct ProgressBar fields. Pass the arguments in order, since swapping topProgress and
     * bottomProgress compiles without error.
     */
    @NonNull
    public final ProgressBar topProgress;

    @NonNull
    public final ProgressBar bottomProgress;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Every argument is stored unchanged; nothing is null-checked beyond the NonNull annotations.
     */
    public InputListBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatEditText searchInput,
            @NonNull SearchBinding filterBinding,
            @NonNull AppBarBinding contentBinding,
            @NonNull ProgressBar topProgress,
            @NonNull ProgressBar bottomProgress,
            @NonNull RecyclerView recycler) {
        this.root = root;
        this.searchInput = searchInput;
        this.filterBinding = filterBinding;
        this.contentBinding = contentBinding;
        this.topProgress = topProgress;
        this.bottomProgress = bottomProgress;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns root; the RecyclerView and the inputs are reached through their own fields.
        return root;
    }

}
