/*
 * Builds a login payload from a UserAsset. Email and password go into a nested user object, and
 * three token strings are copied directly beside it. All fields are final and set once in the
 * constructor, and Gson uses the field names as JSON keys.
 */
package com.qualadex.android.model.user;

import com.google.gson.annotations.Expose;
import com.qualadex.android.model.UserAsset;

public class UserLogin extends BaseSerializer
{
    @Expose
    private final User user;
    @Expose
    private final String access_token;
    @Expose
    private final String google_jwk;
    @Expose
    private final String otp;

    public UserLogin(UserAsset userAsset)
    {
        super();

        user = new User();
        user.setEmail(userAsset.getEmail());
        user.setPassword(userAsset.getPassword());

        access_token = userAsset.getFacebookAuthenticationToken();
        google_jwk = userAsset.getGoogleAuthenticationToken();
        otp = userAsset.getAdminLoginToken();
    }

    public static class User extends BaseSerializer
    {
        @Expose
        private String email;
        @Expose
        private String password;

        public void setEmail(String email)
        {
            this.email = email;
        }

        public void setPassword(String password)
        {
            this.password = password;
        }
    }
}
