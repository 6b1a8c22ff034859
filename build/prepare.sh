#!/usr/bin/env bash
# Runs at generate-sources: copies the sources less the out-list into $T/src, extracts the AARs
# (classes into $T/classes, resources for aapt), links the resources with Debian's aapt (R.java into
# $T/src, resources into $T/resources.ap_) and writes Robolectric's test_config.properties.
#   usage: prepare.sh TARGET_DIR OUT_LIST
set -euo pipefail
T=$1; LIST=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
cd "$ROOT"

# 1. sources: src/main/java and stubs/ (.java and .kt only), less the files named in the out-list
rm -rf "$T/src"; mkdir -p "$T/src" "$T/classes"
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  (cd "$root" && find . \( -name '*.java' -o -name '*.kt' \) -print0 | tar --null -T - -cf -) | (cd "$T/src" && tar -xf -)
done
if [ -f "$LIST" ]; then
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    rel=${line#src/main/java/}; rel=${rel#stubs/}
    rm -rf "$T/src/$rel"
  done < "$LIST"
fi

# 2. AARs: classes and jars into $T/classes, res folders and packages for aapt (done once per target)
AAR=$T/aar
if [ ! -f "$AAR/.done" ]; then
  rm -rf "$AAR"; mkdir -p "$AAR"
  for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar); d=$AAR/$n
    mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$d/classes" -x 'META-INF/*' 2>/dev/null || true
    # the refresh layout's AARs are built on the old support library: point them at androidx
    case $n in refresh-*) python3 build/jetify.py "$d/classes" ;; esac
    [ -d "$d/classes" ] && cp -r "$d/classes/." "$T/classes/"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
    if [ -d "$d/res" ]; then
      # Debian's aapt rejects <id name="x"/> in values: rewrite it to <item type="id" name="x"/>
      # and takes a format on an android: attribute as a second definition, and an @id/ used before its @+id/
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1 > "$d/.package"
    fi
  done
  touch "$AAR/.done"
fi
args=(); pkgs="com.ralvanix.dpwork:com.tiosl.reno"
for d in "$AAR"/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res"); pkgs="$pkgs:$(cat "$d/.package")"
done

# 3. resources: R for the app, the framework, the BuildConfig id and each library package
mkdir -p src/main/res
aapt package -f -m --auto-add-overlay -J "$T/src" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"

# 4. Robolectric's view of the app
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.telvotor.kotlindpwork
PROPS
