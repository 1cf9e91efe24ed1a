// Stand-in for the outside translation client (no translation service can be had here).
// It keeps the client id, secret and referrer it is given, untouched, and computes its answer
// from the input: the text marked with the target language's code.
package com.a.a.b;

public class a_2 {
    private static String clientId;
    private static String clientSecret;
    private static String referrer;

    /** Sets the client id. */
    public static void a(String id) {
        clientId = id;
    }

    /** Sets the client secret. */
    public static void b(String secret) {
        clientSecret = secret;
    }

    /** Sets the referrer sent with each request. */
    public static void c(String ref) {
        referrer = ref;
    }

    /** Translates text from one language to another. */
    public static String a(String text, com.a.a.a.a_2 from, com.a.a.a.a_2 to) {
        if (clientId == null || clientSecret == null) {
            throw new IllegalStateException("client id and secret must be set before translating");
        }
        return "[" + to + "] " + text;
    }
}
