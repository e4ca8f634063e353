/*
 * Lets neighbouring list items agree, for each place type, on whether to show that place. Each
 * implementer reports per place whether it has content and stores a show flag. syncShowPlaces
 * walks a list in consecutive pairs and sets both items' flag to true when either one has content,
 * so the two items of a pair always agree. syncShowPlacesWithExtra keeps that pairing continuous
 * across two consecutive lists.
 */
package com.torvilia.xretail.biz.model.base;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableBuffer;
import io.reactivex.internal.util.ArrayListSupplier;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public interface PlaceAware {
    /**
     * Every sync visits these place types; Row2ItemModel handles only 0 and 1, so type 2 always
     * syncs to false for it.
     */
    int[] PLACE_TYPES = new int[]{0, 1, 2};

    boolean getContent(int placeType);

    boolean showPlace(int placeType);

    void setShowPlace(boolean hasContent, int placeType);

    static void syncShowPlaces(List<? extends PlaceAware> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        // every two neighbouring items share the same places
        Observable source = Observable.fromIterable(models);
        // A buffer with count 2 and skip 2 emits consecutive pairs [0,1], [2,3] and so on. An
        // odd-sized list ends with a one-item list, which is synced against itself alone.
        // fromIterable emits synchronously here, so every flag is set before this method returns.
        Callable bufferSupplier = ArrayListSupplier.asCallable();
        ObjectHelper.verifyPositive(2, "count");
        ObjectHelper.verifyPositive(2, "skip");
        ObjectHelper.requireNonNull(bufferSupplier, "bufferSupplier is null");
        RxJavaPlugins.onAssembly(new ObservableBuffer(source, 2, 2, bufferSupplier)).subscribe(new Consumer<List<? extends PlaceAware>>() {
            @Override
            public void accept(List<? extends PlaceAware> placeAwares) throws Exception {
                // For each place, the pair's content values are OR-ed, and the result is written
                // to both items. For example, if A has tags and B has none, both get showTagsPlace
                // true.
                for (int linePlace : PLACE_TYPES) {
                    boolean hasContent = false;
                    for (PlaceAware p : placeAwares) {
                        hasContent |= p.getContent(linePlace);
                    }
                    for (PlaceAware p : placeAwares) {
                        p.setShowPlace(hasContent, linePlace);
                    }
                }
            }
        });
    }

    /**
     * 处理多行结构
     *
     * @param models      需要处理的商品
     * @param frontModels 上一个模块的数据
     */
    static void syncShowPlacesWithExtra(List<? extends PlaceAware> models,
                                        List<? extends PlaceAware> frontModels) {
        if (models == null || models.isEmpty()) {
            return;
        }
        List<PlaceAware> pairModels = new ArrayList<>();
        // An odd-sized previous list leaves its last item unpaired. Prepending that item pairs it
        // with the first item of models, and its flags are rewritten too. With an even, empty or
        // null previous list, models are paired from their own start.
        if (frontModels != null && !frontModels.isEmpty() && frontModels.size() % 2 != 0) {
            pairModels.add(frontModels.get(frontModels.size() - 1));
        }
        pairModels.addAll(models);
        syncShowPlaces(pairModels);
    }
}
