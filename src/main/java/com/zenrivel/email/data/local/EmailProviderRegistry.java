/*
 * Loads the list of mail providers from the "providers.json" asset, or from a bundled string if
 * that read fails, and finds the provider whose domain patterns match an email address.
 * getInstance creates the shared registry on first call, and the constructor parses the JSON.
 */
package com.zenrivel.email.data.local;

import com.google.gson.Gson;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.EmailProvidersWrapper;
import com.zenrivel.email.data.entity.EmailServiceProviders;
import com.zenrivel.email.util.FileUtils;

import java.io.IOException;
import java.util.List;

public class EmailProviderRegistry {
    public static EmailProviderRegistry instance;

    public List<EmailProvidersWrapper.Provider> providers = null;

    public static EmailProviderRegistry getInstance() {
        if (instance == null) {
            instance = new EmailProviderRegistry();
        }
        return instance;
    }

    public EmailProviderRegistry() {
        String jsonString;
        try {
            jsonString = FileUtils.readAssetAsString(BaseApplication.getInstance(), "providers.json");
        }
        catch (IOException e) {
            // fall back to the bundled provider list
            jsonString = EmailServiceProviders.providers;
            e.printStackTrace();
        }
        Gson emailProviderJsonObj = new Gson();
        EmailProvidersWrapper emailProvidersWrapper = emailProviderJsonObj.fromJson(jsonString, EmailProvidersWrapper.class);
        // Malformed JSON makes Gson throw here, so construction and getInstance fail.
        providers = emailProvidersWrapper.getProviders();
    }

    public EmailProvidersWrapper.Provider findProviderByEmail(String email) {

        // get domain i.e everything after '@'
        String domain = email.substring(email.indexOf("@") + 1);

        // Providers are tried in list order and the first match wins. The comparison is
        // case-sensitive, and null is returned when nothing matches.
        for (EmailProvidersWrapper.Provider provider : providers) {
            if (provider.domainMatch == null) continue;
            for (int i = 0; i < provider.domainMatch.size(); i++) {
                // Backslashes are stripped and the pattern is then compared as a plain string,
                // not as a regex; e.g. "gmail\.com" becomes "gmail.com", which equals
                // "gmail.com".
                String regex = provider.domainMatch.get(i).replace("\\", "");
                if (regex.equals(domain)) {
                    return provider;
                }
            }
        }
        return null;
    }
}
