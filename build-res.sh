#!/bin/bash
# Unpacks the AAR dependencies into the class folders, runs aapt over the app's and the libraries'
# resources (R classes + resource apk) and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-unpacked $T/generated-sources/r $T/generated-test-resources/com/android/tools $T/assets

unpack() { # $1 aar folder, $2 class folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; }
    done
    echo "$d"
  done
}
LIBS=$(unpack $T/aars $T/classes)
unpack $T/test-aars $T/test-classes > /dev/null

RES_ARGS=() PKGS=com.alnevel.library.bridge:com.alnevel.library.widget
for d in $LIBS; do
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${RES_ARGS[@]}" -A $T/assets -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$PKGS"

# The compiled sources (Java and Kotlin): src/main/java less the pom's exclude list.
rm -rf $T/main-src && mkdir -p $T/main-src
python3 - <<'PY'
import os, re
excluded = set(re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml').read()))
for root in ('src/main/java',):
    for d, _, files in os.walk(root):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), root)
            if rel not in excluded:
                dst = os.path.join('target/main-src', rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.abspath(os.path.join(d, f)), dst)
PY

cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOF
