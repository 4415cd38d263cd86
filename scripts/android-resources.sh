#!/usr/bin/env bash
# Android build steps Maven has no plugin for: runs aapt over the app's and the AARs' resources
# (R classes and one resource apk), puts the AARs' classes on the class path and writes the
# config through which Robolectric finds the apk.  Usage: android-resources.sh BASEDIR BUILDDIR
set -euo pipefail
base=$1 build=$2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$build/generated-sources/r
mkdir -p "$gen" "$build/classes" "$build/test-classes/com/android/tools"
res_args=() packages=()
for file in "$build"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$build/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes"; done
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  [ -s "$aar/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$gen" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=free.calendar.pro.reminder.agenda.todo.notes.alarm
PROPS
