#!/bin/sh
# Build step (run by pom.xml): unpacks the AARs copied to target/aar (classes into target/classes,
# resources kept for aapt), makes the R classes and the resources apk with Debian's aapt, and
# writes the resource config that Robolectric reads.
set -e
mkdir -p "${1:-target}"
T=$(cd "${1:-target}" && pwd)
rm -rf "$T/aar-x"; mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=''; pk=''
for a in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$a" .aar)"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' {} +
    res="$res -S $d/res"
  fi
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
for a in "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  unzip -qo "$a" classes.jar -d "$T/aar-x/test"; (cd "$T/test-classes" && unzip -qo "$T/aar-x/test/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(tr '\n' ':' < r-packages.txt)${pk#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=miui.systemui.plugin
P
