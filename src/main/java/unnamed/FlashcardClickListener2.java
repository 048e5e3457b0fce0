/*
 * Click listener that carries two ints, an asset and two untyped objects for one of two handlers:
 * an answer choice on a flashcard front, or an info button on a question view.
 */
package unnamed;

public final class FlashcardClickListener2 implements android.view.View.OnClickListener {
    /**
     * 0 picks the answer handler; any other value picks the info handler.
     */
    public final int kind;
    public final int index;
    /**
     * Holds an adapter for kind 0, but a navigation item asset for other kinds.
     */
    public final java.lang.Object owner;
    /**
     * Narrowed to AnswerAsset or to FlashcardMetaDataAsset on click, depending on kind.
     */
    public final com.qualadex.android.model.Asset asset;
    public final int position;
    /**
     * Holds a multiple-choice answer holder for kind 0 and a Context otherwise.
     */
    public final java.lang.Object extra;

    /**
     * The constructor takes position before index, and both handlers receive them in that same
     * order.
     */
    public FlashcardClickListener2(java.lang.Object owner, com.qualadex.android.model.Asset asset, int position, int index, java.lang.Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.asset = asset;
        this.position = position;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                com.qualadex.android.adapter.FlashcardFrontAdapter.onAnswerClick((com.qualadex.android.adapter.FlashcardFrontAdapter) this.owner, (com.qualadex.android.model.AnswerAsset) this.asset, this.position, this.index, (com.qualadex.android.viewholder.MultipleChoiceAnswerHolder) this.extra, view);
                return;
            default:
                com.qualadex.android.ui.QuestionInfoView.onInfoClick((com.qualadex.android.model.NavigationItemAsset) this.owner, (com.qualadex.android.model.FlashcardMetaDataAsset) this.asset, this.position, this.index, (android.content.Context) this.extra, view);
                return;
        }
    }
}
