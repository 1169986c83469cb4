package app.favorite;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.dorromex.dashboard.domain.Favorite;

/**
 * The launch block that removes one favorite: hands it to FavoriteViewModel.removeFromFavorite,
 * which toggles it on the server and reloads the lists.
 */
public final class FavoriteRemoveCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Favorite favorite;
    public final FavoriteViewModel viewModel;

    /** completion is unused (a new block is built for each launch). */
    public FavoriteRemoveCoroutine(Favorite favorite, FavoriteViewModel viewModel, Continuation<?> completion) {
        this.favorite = favorite;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.removeFromFavorite(favorite);
        return Unit.INSTANCE;
    }
}
