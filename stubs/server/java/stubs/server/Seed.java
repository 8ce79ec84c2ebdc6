/*
 * Stand-in for the app's marking server (for tests and the start command): the seed data model.
 * Read from stubs/server/seed.json with Gson at every start, then held and changed in memory only.
 */
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class Seed {

    List<Teacher> teachers = new ArrayList<>();
    Version version;

    static final class Teacher {
        String mobile;
        String password;
        String teacherName;
        String roleName;
        /** A path under the server's static/ folder, or a full URL once the app has changed it. */
        String avatarUrl;
    }

    /** What the app-upgrade check answers; fileUrl is a path under static/. */
    static final class Version {
        String versionNumber;
        String changeLog;
        String forceUpdate;
        String fileUrl;
    }

    static Seed load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Seed.class);
        }
    }

    Teacher teacher(String mobile) {
        for (Teacher t : teachers) {
            if (t.mobile.equals(mobile)) {
                return t;
            }
        }
        return null;
    }
}
