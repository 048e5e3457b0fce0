package com.qualadex.android.model.user;

import com.google.gson.annotations.Expose;

/**
 * User update body (PUT /user) with the user's rate-limit credits: the credits left and when
 * they were last updated, and, only when they were reset, when that happened.
 */
public class UserRateLimit extends BaseSerializer
{
    @Expose
    private final User user;

    public UserRateLimit(boolean resetCredits, int currentCredits, long creditsUpdatedAt, long creditsResetAt)
    {
        super();

        user = new User();
        user.current_credits = currentCredits;
        user.credits_updated_at = creditsUpdatedAt;
        user.credits_reset_at = resetCredits ? creditsResetAt : null;
    }

    public static class User extends BaseSerializer
    {
        @Expose
        private int current_credits;
        @Expose
        private long credits_updated_at;
        @Expose
        private Long credits_reset_at;
    }
}
