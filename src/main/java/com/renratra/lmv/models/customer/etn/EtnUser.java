/*
 * Holds a user account's profile, billing address, login tracking, organization and role data as a
 * mutable, serializable value object. Instances come either from the no-argument constructor
 * followed by setters, or from the nested builder, whose chained calls collect values and whose
 * build() hands them all to the all-argument constructor. No method validates or copies its input:
 * every setter, constructor and builder step stores the given reference, and every getter returns
 * it. toString prints all fields in declaration order.
 */
package com.renratra.lmv.models.customer.etn;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class EtnUser implements Serializable {
    /**
     * The Boolean flags (active, firstTimeLogin, verifiedEmail) are wrapper types, so each can be
     * null as well as true or false, and null is what they hold until something sets them.
     */
    private Boolean active;
    private String area;
    private String billingAddressLine1;
    private String billingAddressLine2;
    private String billingCity;
    private String billingCountry;
    private String billingPostalCode;
    private String code;
    private String companyName;
    private String country;
    private String countryOfIncorporation;
    private String email;
    private String firstName;
    private Boolean firstTimeLogin;
    private String fullName;
    private Long id;
    /**
     * Stored and returned as the same List instance the caller supplied; no ordering or size rule
     * is applied to its entries here.
     */
    private List<Long> lastAttempt;
    private String lastName;
    /**
     * The only primitive field, so unlike the others it can never be null, and it starts at 0.0
     * when the no-argument constructor is used or the builder never sets it.
     */
    private double loginAttempts;
    private Organization organization;
    private String password;
    private String phoneNumber;
    /**
     * Raw image bytes kept by reference, so a change made to the caller's array after it is set is
     * visible through this object.
     */
    private byte[] profileImage;
    private String roleName;
    private List<Role> roles;
    private String shipperId;
    /**
     * Typed as Object, so any value type can be stored here; callers reading it must cast it
     * themselves, and serialization needs the held object to be serializable.
     */
    private Object username;
    private Boolean verifiedEmail;

    /**
     * Assigns each argument to the field of the same name without checks or defensive copies.
     * Several neighbouring parameters share the String type, so swapping two arguments compiles
     * but silently stores values in the wrong fields; the builder's build() depends on this exact
     * parameter order.
     */
    public EtnUser(Boolean active, String area, String billingAddressLine1, String billingAddressLine2, String billingCity, String billingCountry, String billingPostalCode, String code, String companyName, String country, String countryOfIncorporation, String email, String firstName, Boolean firstTimeLogin, String fullName, Long id, List<Long> lastAttempt, String lastName, double loginAttempts, Organization organization, String password, String phoneNumber, byte[] profileImage, String roleName, List<Role> roles, String shipperId, Object username, Boolean verifiedEmail) {
        this.active = active;
        this.area = area;
        this.billingAddressLine1 = billingAddressLine1;
        this.billingAddressLine2 = billingAddressLine2;
        this.billingCity = billingCity;
        this.billingCountry = billingCountry;
        this.billingPostalCode = billingPostalCode;
        this.code = code;
        this.companyName = companyName;
        this.country = country;
        this.countryOfIncorporation = countryOfIncorporation;
        this.email = email;
        this.firstName = firstName;
        this.firstTimeLogin = firstTimeLogin;
        this.fullName = fullName;
        this.id = id;
        this.lastAttempt = lastAttempt;
        this.lastName = lastName;
        this.loginAttempts = loginAttempts;
        this.organization = organization;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.profileImage = profileImage;
        this.roleName = roleName;
        this.roles = roles;
        this.shipperId = shipperId;
        this.username = username;
        this.verifiedEmail = verifiedEmail;
    }

    /**
     * Returns a fresh, empty builder on each call; this is the way to get one from outside the
     * package, because the builder's constructor is package-private.
     */
    public static EtnUserBuilder builder() {
        return new EtnUserBuilder();
    }

    /**
     * Leaves every reference field null and loginAttempts at 0.0, so an instance made this way has
     * content only once setters fill it.
     */
    public EtnUser() {

    }

    /**
     * Returns the wrapper as stored; unboxing it in a condition such as if (user.getActive())
     * throws NullPointerException when active was never set.
     */
    public Boolean getActive() {
        return this.active;
    }

    public String getArea() {
        return this.area;
    }

    public String getBillingAddressLine1() {
        return this.billingAddressLine1;
    }

    public String getBillingAddressLine2() {
        return this.billingAddressLine2;
    }

    public String getBillingCity() {
        return this.billingCity;
    }

    public String getBillingCountry() {
        return this.billingCountry;
    }

    public String getBillingPostalCode() {
        return this.billingPostalCode;
    }

    public String getCode() {
        return this.code;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryOfIncorporation() {
        return this.countryOfIncorporation;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public Boolean getFirstTimeLogin() {
        return this.firstTimeLogin;
    }

    public String getFullName() {
        return this.fullName;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Hands back the stored list itself, so adding to or clearing the result changes this user's
     * data.
     */
    public List<Long> getLastAttempt() {
        return this.lastAttempt;
    }

    public String getLastName() {
        return this.lastName;
    }

    /**
     * Returns the raw double; for example, after setLoginAttempts(3) it yields 3.0, and with
     * nothing set it yields 0.0.
     */
    public double getLoginAttempts() {
        return this.loginAttempts;
    }

    public Organization getOrganization() {
        return this.organization;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Returns the stored array itself rather than a copy, so writes to the result alter this
     * object's image bytes.
     */
    public byte[] getProfileImage() {
        return this.profileImage;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public List<Role> getRoles() {
        return this.roles;
    }

    public String getShipperId() {
        return this.shipperId;
    }

    /**
     * Returns whatever object was stored, with its runtime type unchanged.
     */
    public Object getUsername() {
        return this.username;
    }

    public Boolean getVerifiedEmail() {
        return this.verifiedEmail;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBillingAddressLine1(String billingAddressLine1) {
        this.billingAddressLine1 = billingAddressLine1;
    }

    public void setBillingAddressLine2(String billingAddressLine2) {
        this.billingAddressLine2 = billingAddressLine2;
    }

    public void setBillingCity(String billingCity) {
        this.billingCity = billingCity;
    }

    public void setBillingCountry(String billingCountry) {
        this.billingCountry = billingCountry;
    }

    public void setBillingPostalCode(String billingPostalCode) {
        this.billingPostalCode = billingPostalCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryOfIncorporation(String countryOfIncorporation) {
        this.countryOfIncorporation = countryOfIncorporation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstTimeLogin(Boolean firstTimeLogin) {
        this.firstTimeLogin = firstTimeLogin;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Keeps the given list reference; null is accepted and later makes getLastAttempt return null.
     */
    public void setLastAttempt(List<Long> lastAttempt) {
        this.lastAttempt = lastAttempt;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginAttempts(double loginAttempts) {
        this.loginAttempts = loginAttempts;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Stores the array reference as given; null is accepted and prints as null in toString.
     */
    public void setProfileImage(byte[] profileImage) {
        this.profileImage = profileImage;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Stores the caller's list directly, so later changes to that list show up in getRoles.
     */
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public void setShipperId(String shipperId) {
        this.shipperId = shipperId;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public void setVerifiedEmail(Boolean verifiedEmail) {
        this.verifiedEmail = verifiedEmail;
    }

    /**
     * Lists every field in declaration order through its getter. profileImage goes through
     * Arrays.toString so its bytes print as a bracketed list such as [1, 2, 3] rather than an
     * array identity, while organization, roles and username rely on their own toString.
     */
    @Override
    public String toString() {
        return "EtnUser(active=" + this.getActive() + ", area=" + this.getArea() + ", billingAddressLine1=" + this.getBillingAddressLine1() + ", billingAddressLine2=" + this.getBillingAddressLine2() + ", billingCity=" + this.getBillingCity() + ", billingCountry=" + this.getBillingCountry() + ", billingPostalCode=" + this.getBillingPostalCode() + ", code=" + this.getCode() + ", companyName=" + this.getCompanyName() + ", country=" + this.getCountry() + ", countryOfIncorporation=" + this.getCountryOfIncorporation() + ", email=" + this.getEmail() + ", firstName=" + this.getFirstName() + ", firstTimeLogin=" + this.getFirstTimeLogin() + ", fullName=" + this.getFullName() + ", id=" + this.getId() + ", lastAttempt=" + this.getLastAttempt() + ", lastName=" + this.getLastName() + ", loginAttempts=" + this.getLoginAttempts() + ", organization=" + this.getOrganization() + ", password=" + this.getPassword() + ", phoneNumber=" + this.getPhoneNumber() + ", profileImage=" + Arrays.toString(this.getProfileImage()) + ", roleName=" + this.getRoleName() + ", roles=" + this.getRoles() + ", shipperId=" + this.getShipperId() + ", username=" + this.getUsername() + ", verifiedEmail=" + this.getVerifiedEmail() + ")";
    }

    /**
     * Mutable collector of values for EtnUser: each setter-style method stores one value and
     * returns this builder so calls chain, and build() creates the user. build() does not reset
     * the builder, so calling it twice gives two separate EtnUser objects that share the same list
     * and array references.
     */
    public static class EtnUserBuilder {
        private Boolean active;
        private String area;
        private String billingAddressLine1;
        private String billingAddressLine2;
        private String billingCity;
        private String billingCountry;
        private String billingPostalCode;
        private String code;
        private String companyName;
        private String country;
        private String countryOfIncorporation;
        private String email;
        private String firstName;
        private Boolean firstTimeLogin;
        private String fullName;
        private Long id;
        private List<Long> lastAttempt;
        private String lastName;
        /**
         * Stays 0.0 if loginAttempts(...) is never called, matching the default of an EtnUser made
         * with the no-argument constructor.
         */
        private double loginAttempts;
        private Organization organization;
        private String password;
        private String phoneNumber;
        private byte[] profileImage;
        private String roleName;
        private List<Role> roles;
        private String shipperId;
        private Object username;
        private Boolean verifiedEmail;

        /**
         * Package-private, so code outside this package obtains a builder through
         * EtnUser.builder().
         */
        EtnUserBuilder() {

        }

        public EtnUserBuilder active(Boolean active) {
            this.active = active;
            return this;
        }

        public EtnUserBuilder area(String area) {
            this.area = area;
            return this;
        }

        public EtnUserBuilder billingAddressLine1(String billingAddressLine1) {
            this.billingAddressLine1 = billingAddressLine1;
            return this;
        }

        public EtnUserBuilder billingAddressLine2(String billingAddressLine2) {
            this.billingAddressLine2 = billingAddressLine2;
            return this;
        }

        public EtnUserBuilder billingCity(String billingCity) {
            this.billingCity = billingCity;
            return this;
        }

        public EtnUserBuilder billingCountry(String billingCountry) {
            this.billingCountry = billingCountry;
            return this;
        }

        public EtnUserBuilder billingPostalCode(String billingPostalCode) {
            this.billingPostalCode = billingPostalCode;
            return this;
        }

        /**
         * Passes the current value of every builder field to the all-argument constructor in that
         * constructor's parameter order; fields never set arrive as null, or as 0.0 for
         * loginAttempts. For example, builder().id(7L).loginAttempts(2).build() yields a user with
         * id 7 and loginAttempts 2.0, and every other reference field is null. A field added to
         * EtnUser must be added here in the matching position.
         */
        public EtnUser build() {
            return new EtnUser(active, area, billingAddressLine1, billingAddressLine2, billingCity, billingCountry, billingPostalCode, code, companyName, country, countryOfIncorporation, email, firstName, firstTimeLogin, fullName, id, lastAttempt, lastName, loginAttempts, organization, password, phoneNumber, profileImage, roleName, roles, shipperId, username, verifiedEmail);
        }

        public EtnUserBuilder code(String code) {
            this.code = code;
            return this;
        }

        public EtnUserBuilder companyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public EtnUserBuilder country(String country) {
            this.country = country;
            return this;
        }

        public EtnUserBuilder countryOfIncorporation(String countryOfIncorporation) {
            this.countryOfIncorporation = countryOfIncorporation;
            return this;
        }

        public EtnUserBuilder email(String email) {
            this.email = email;
            return this;
        }

        public EtnUserBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public EtnUserBuilder firstTimeLogin(Boolean firstTimeLogin) {
            this.firstTimeLogin = firstTimeLogin;
            return this;
        }

        public EtnUserBuilder fullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public EtnUserBuilder id(Long id) {
            this.id = id;
            return this;
        }

        public EtnUserBuilder lastAttempt(List<Long> lastAttempt) {
            this.lastAttempt = lastAttempt;
            return this;
        }

        public EtnUserBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public EtnUserBuilder loginAttempts(double loginAttempts) {
            this.loginAttempts = loginAttempts;
            return this;
        }

        public EtnUserBuilder organization(Organization organization) {
            this.organization = organization;
            return this;
        }

        public EtnUserBuilder password(String password) {
            this.password = password;
            return this;
        }

        public EtnUserBuilder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public EtnUserBuilder profileImage(byte[] profileImage) {
            this.profileImage = profileImage;
            return this;
        }

        public EtnUserBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public EtnUserBuilder roles(List<Role> roles) {
            this.roles = roles;
            return this;
        }

        public EtnUserBuilder shipperId(String shipperId) {
            this.shipperId = shipperId;
            return this;
        }

        /**
         * Reads the builder's fields directly rather than through getters. It keeps the same field
         * order and the same Arrays.toString handling of profileImage as EtnUser.toString, but
         * uses the nested class name as its prefix.
         */
        public String toString() {
            return "EtnUser.EtnUserBuilder(active=" + this.active + ", area=" + this.area + ", billingAddressLine1=" + this.billingAddressLine1 + ", billingAddressLine2=" + this.billingAddressLine2 + ", billingCity=" + this.billingCity + ", billingCountry=" + this.billingCountry + ", billingPostalCode=" + this.billingPostalCode + ", code=" + this.code + ", companyName=" + this.companyName + ", country=" + this.country + ", countryOfIncorporation=" + this.countryOfIncorporation + ", email=" + this.email + ", firstName=" + this.firstName + ", firstTimeLogin=" + this.firstTimeLogin + ", fullName=" + this.fullName + ", id=" + this.id + ", lastAttempt=" + this.lastAttempt + ", lastName=" + this.lastName + ", loginAttempts=" + this.loginAttempts + ", organization=" + this.organization + ", password=" + this.password + ", phoneNumber=" + this.phoneNumber + ", profileImage=" + Arrays.toString(this.profileImage) + ", roleName=" + this.roleName + ", roles=" + this.roles + ", shipperId=" + this.shipperId + ", username=" + this.username + ", verifiedEmail=" + this.verifiedEmail + ")";
        }

        /**
         * Accepts any object because the target field is typed Object.
         */
        public EtnUserBuilder username(Object username) {
            this.username = username;
            return this;
        }

        /**
         * As with the other chained setters, a later call for the same field overwrites the
         * earlier value; for example, verifiedEmail(true).verifiedEmail(false) leaves false.
         */
        public EtnUserBuilder verifiedEmail(Boolean verifiedEmail) {
            this.verifiedEmail = verifiedEmail;
            return this;
        }
    }
}
