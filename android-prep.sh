#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs onto the class path, makes R.java and the
# binary resource APK with Debian's aapt, and writes Robolectric's test_config.properties.
# Arguments: project dir, build dir, app package, path of the android-all jar.
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3 ANDROID_ALL=$4
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAR=$OUT/aar GEN=$OUT/generated-sources/aapt
rm -rf "$AAR" "$GEN" "$OUT/resources.ap_" "$OUT/android-extra.apk" && mkdir -p "$AAR" "$GEN" "$OUT/classes"

# 1. Each AAR: its classes into target/classes, its res kept for aapt.
RES_ARGS=()
for f in $(tr ':' '\n' < "$OUT/aars.txt"); do
    name=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$AAR/$name"
    [ -f "$AAR/$name/classes.jar" ] && unzip -q -o "$AAR/$name/classes.jar" -d "$OUT/classes"
    for j in "$AAR/$name"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$OUT/classes"; done
    [ -d "$AAR/$name/res" ] && RES_ARGS+=(-S "$AAR/$name/res")
done

# 2. aapt2-only syntax in library res that aapt 10 rejects.
values=$(find "$AAR" -path '*/res/values*/*.xml' 2>/dev/null || true)
others=$(find "$AAR" -path '*/res/*/*.xml' ! -path '*/res/values*' 2>/dev/null || true)
if [ -n "$values" ]; then
    # <id name="x"/> becomes <item type="id" name="x"/>; android: attrs in styleables lose format.
    sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g;
               s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g;
               s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g;
               s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' $values
    # <macro> definitions are expanded where they are used, then dropped.
    macros=$(grep -ho '<macro name="[^"]*">[^<]*</macro>' $values || true)
    if [ -n "$macros" ]; then
        echo "$macros" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1(["<])|\2\\1|g#' > "$OUT/macros.sed"
        sed -i -E -f "$OUT/macros.sed" -f "$OUT/macros.sed" $values $others
        sed -i -E '/<macro name="[^"]*">[^<]*<\/macro>/d' $values
    fi
fi
# Forward references to ids declared later in the same file.
[ -n "$others" ] && sed -i 's#"@id/#"@+id/#g' $others

# 3. Framework shim: names of API 30+ that the API-29 framework-res lacks, with their real ids.
have=$(aapt dump resources "$FRAMEWORK" | grep -oE 'android:\^?[a-z]+(-private)?/[A-Za-z0-9_.]+' | sed -E 's/^android:\^?//; s/-private//' | sort -u)
SHIM=$OUT/shim && rm -rf "$SHIM" && mkdir -p "$SHIM/res/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    for t in attr color dimen string integer bool id; do
        javap -cp "$ANDROID_ALL" -constants "android.R\$$t" \
            | grep -oE 'public static final int [A-Za-z0-9_]+ = -?[0-9]+' \
            | awk -v t=$t '{print t, $5, $7}'
    done | while read -r t n id; do
        grep -qx "$t/$n" <<< "$have" && continue
        hex=$(printf '0x%08x' $((id & 0xffffffff)))
        echo "<public type=\"$t\" name=\"$n\" id=\"$hex\"/>"
        case $t in
            attr) echo "<attr name=\"$n\"/>";;
            color) echo "<color name=\"$n\">#ff000000</color>";;
            dimen) echo "<dimen name=\"$n\">0dp</dimen>";;
            string) echo "<string name=\"$n\"></string>";;
            integer) echo "<integer name=\"$n\">0</integer>";;
            bool) echo "<bool name=\"$n\">false</bool>";;
            id) echo "<item type=\"id\" name=\"$n\"/>";;
        esac
    done
    echo '</resources>'
} > "$SHIM/res/values/shim.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
aapt package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -I "$FRAMEWORK" -F "$OUT/android-extra.apk" 2>&1 \
    | grep -v 'ResourceType W' || true
[ -f "$OUT/android-extra.apk" ] || { echo "aapt failed on the framework shim" >&2; exit 1; }

# 4. The app's R and resource APK: app res first, so it wins over the libraries'.
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -I "$OUT/android-extra.apk" -J "$GEN" -F "$OUT/resources.ap_" 2>&1 \
    | grep -vE 'ResourceType W|Package not found for resource|^$' || true
[ -f "$OUT/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 5. One R per library package, whose nested classes extend the app's: one set of ids.
R=$GEN/${PKG//.//}/R.java
sed -i -E 's/public static final class ([a-z]+) \{/public static class \1 {/' "$R"
types=$(grep -oE 'public static class [a-z]+ ' "$R" | awk '{print $4}')
for d in "$AAR"/*/; do
    [ -s "$d/R.txt" ] || continue
    lib=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -z "$lib" ] || [ "$lib" = "$PKG" ] && continue
    f=$GEN/${lib//.//}/R.java
    [ -f "$f" ] && continue
    mkdir -p "$(dirname "$f")"
    { echo "package $lib;"; echo "public final class R {"
      for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done
      echo "}"; } > "$f"
done

# 6. Where Robolectric finds the manifest and the resources.
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
