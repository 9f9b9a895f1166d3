/* Stand-in for Realm's io.realm.RealmConfiguration: only the default file "default.realm" in the app's files directory. */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {

        private final File directory;

        public Builder() {
            directory = Realm.filesDir();
            if (directory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        /**
         * There is no name, schema version or migration setting here, unlike Realm's builder.
         */
        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, Realm.DEFAULT_REALM_NAME));
        }
    }
}
