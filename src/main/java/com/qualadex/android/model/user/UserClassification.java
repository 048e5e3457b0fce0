package com.qualadex.android.model.user;

import com.google.gson.annotations.Expose;

/**
 * User update body (PUT /user) that sets the user's classification.
 */
public class UserClassification extends BaseSerializer
{
    @Expose
    private final User user;

    public UserClassification(String classification)
    {
        super();

        user = new User();
        user.classification = classification;
    }

    public static class User extends BaseSerializer
    {
        @Expose
        private String classification;
    }
}
