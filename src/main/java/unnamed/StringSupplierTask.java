/*
 * A zero-argument task that holds an int and two strings for one of two message-view helpers, with
 * the constructor's argument order deciding which one. (int, String, String) sets kind 1 and calls
 * MessageView$onViewCreated$1$1.e, while (String, int, String) sets kind 0 and calls
 * HtmlActivity$onCreateMessage$1.d.
 */
package unnamed;

import com.urbanairship.iam.adapter.html.HtmlActivity$onCreateMessage$1;
import com.urbanairship.messagecenter.ui.view.MessageView$onViewCreated$1$1;

import kotlin.jvm.functions.Function0;

public final class StringSupplierTask implements Function0 {

    public final int kind;
    public final int index;
    public final String body;
    public final String title;

    public StringSupplierTask(int index, String body, String title) {
        this.kind = 1;
        this.index = index;
        this.body = body;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HtmlActivity$onCreateMessage$1.d(index, body, title);
            default:
                return MessageView$onViewCreated$1$1.e(index, body, title);
        }
    }

    /**
     * Both constructors store the same three values, so parameter order alone decides the kind.
     */
    public StringSupplierTask(String body, int index, String title) {
        this.kind = 0;
        this.body = body;
        this.index = index;
        this.title = title;
    }
}
