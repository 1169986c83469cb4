/*
 * Immutable holder of a name and an address; each null argument becomes an empty string, so none
 * of the getters ever returns null.
 */
package com.prinovo.backend;

/**
 * The person a proof-of-address document must match.
 */
public class PersonalDetails {
    private final String firstName;
    private final String lastName;
    private final String address;

    public PersonalDetails(String firstName, String lastName, String address) {
        // After this mapping a caller cannot tell a null input from an empty one.
        this.firstName = firstName != null ? firstName : "";
        this.lastName = lastName != null ? lastName : "";
        this.address = address != null ? address : "";
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }
}
