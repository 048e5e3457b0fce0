/*
 * Holds only an id, and invoke returns the result of one of thirty argument-free static methods of
 * the message center data and UI classes. Ids 0 to 18 go to MessageDao, 19 and 20 to
 * MessageEntity, and 21 and 22 to MessageFragment. Id 23 goes to the list refresh action, 24 and
 * 25 to MessageListFragment, 26 to a list view helper, 27 to the list view model, and 28 plus
 * every other id to MessageView.
 */
package unnamed;

import com.urbanairship.messagecenter.MessageDao;
import com.urbanairship.messagecenter.MessageEntity;
import com.urbanairship.messagecenter.ui.MessageFragment;
import com.urbanairship.messagecenter.ui.MessageListFragment;
import com.urbanairship.messagecenter.ui.view.MessageListAction;
import com.urbanairship.messagecenter.ui.view.MessageListView$1$5;
import com.urbanairship.messagecenter.ui.view.MessageListViewModel;
import com.urbanairship.messagecenter.ui.view.MessageView;

import kotlin.jvm.functions.Function0;

public final class MessageFactoryInvoker implements Function0 {
    public final int id;

    public MessageFactoryInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Nothing is captured, so two instances with the same id behave identically and the result
        // depends only on what the static method returns at call time.
        switch (this.id) {
            case 0:
                return MessageDao.b();
            case 1:
                return MessageDao.f();
            case 2:
                return MessageDao.m();
            case 3:
                return MessageDao.q();
            case 4:
                return MessageDao.u();
            case 5:
                return MessageDao.d();
            case 6:
                return MessageDao.g();
            case 7:
                return MessageDao.c();
            case 8:
                return MessageDao.l();
            case 9:
                return MessageDao.v();
            case 10:
                return MessageDao.k();
            case 11:
                return MessageDao.j();
            case 12:
                return MessageDao.h();
            case 13:
                return MessageDao.e();
            case 14:
                return MessageDao.x();
            case 15:
                return MessageDao.p();
            case 16:
                return MessageDao.a();
            case 17:
                return MessageDao.r();
            case 18:
                return MessageDao.s();
            case 19:
                return MessageEntity.b();
            case 20:
                return MessageEntity.c();
            case 21:
                return MessageFragment.c();
            case 22:
                return MessageFragment.b();
            case 23:
                return MessageListAction.Refresh.a();
            case 24:
                return MessageListFragment.b();
            case 25:
                return MessageListFragment.c();
            case 26:
                return MessageListView$1$5.a();
            case 27:
                return MessageListViewModel.a();
            case 28:
                return MessageView.e();
            // Covers id 29 and every id outside 0 to 28, negatives included.
            default:
                return MessageView.d();
        }
    }
}
