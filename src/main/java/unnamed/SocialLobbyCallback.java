/*
 * Single-argument callback bound to a WidgetSocialLobbyFragment. Selector 0 treats the argument as
 * a SocialLobbyUser for i, 1 as a FriendInvite for f, and any other value as a FriendInvite for k,
 * returning the helper's result. An argument of the wrong type throws ClassCastException when
 * invoked.
 */
package unnamed;

import com.qualadex.android.fragment.WidgetSocialLobbyFragment;
import com.qualadex.android.model.social.FriendInvite;
import com.qualadex.android.model.social.SocialLobbyUser;

import kotlin.jvm.functions.Function1;

public final class SocialLobbyCallback implements Function1 {
    public final WidgetSocialLobbyFragment fragment;
    public final int type;

    public SocialLobbyCallback(WidgetSocialLobbyFragment widgetSocialLobbyFragment, int type) {
        this.type = type;
        this.fragment = widgetSocialLobbyFragment;
    }

    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return WidgetSocialLobbyFragment.i(this.fragment, (SocialLobbyUser) obj);
            case 1:
                return WidgetSocialLobbyFragment.f(this.fragment, (FriendInvite) obj);
            default:
                return WidgetSocialLobbyFragment.k(this.fragment, (FriendInvite) obj);
        }
    }
}
