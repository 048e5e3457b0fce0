/*
 * Builds the registration body, nesting first name, email and password under one user object; with
 * no @SerializedName, each field's own snake_case name is its JSON key.
 */
package com.qualadex.android.model.user;

import com.google.gson.annotations.Expose;

/**
 * Registration request body (POST /registrations): the new user's first name, email and password.
 */
public class UserRegistration extends BaseSerializer
{
    @Expose
    private final User user;

    public UserRegistration(String firstName, String email, String password)
    {
        super();

        user = new User();
        user.first_name = firstName;
        user.email = email;
        user.password = password;
    }

    public static class User extends BaseSerializer
    {
        @Expose
        private String first_name;
        @Expose
        private String email;
        @Expose
        private String password;
    }
}
