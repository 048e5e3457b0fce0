package com.qualadex.android.model.user;

import com.google.gson.annotations.Expose;

/**
 * Password request body: with an email only, asks for a reset email (POST /send_reset_email);
 * with the reset token and a new password, sets the password (PUT /passwords).
 */
public class UserPasswordReset extends BaseSerializer
{
    @Expose
    private final User user;

    public UserPasswordReset(String email)
    {
        super();

        user = new User();
        user.email = email;
    }

    public UserPasswordReset(String resetPasswordToken, String password)
    {
        super();

        user = new User();
        user.reset_password_token = resetPasswordToken;
        user.password = password;
        user.password_confirmation = password;
    }

    public static class User extends BaseSerializer
    {
        @Expose
        private String email;
        @Expose
        private String reset_password_token;
        @Expose
        private String password;
        @Expose
        private String password_confirmation;
    }
}
