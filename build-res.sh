# Unpacks the AARs' classes onto the class paths and links the app's resources with aapt (R.java + resources.ap_).
set -e
T=target
for s in compile:classes test:test-classes; do
  mkdir -p "$T/${s#*:}"
  for a in "$T/aars/${s%:*}"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; unzip -q "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ ! -f "$j" ] || unzip -qq -o "$j" -d "$T/${s#*:}"
    done
  done
  rm -rf "$T/${s#*:}/META-INF"
done
RES="-S src/main/res"; PKGS=""
for d in "$T"/aars/compile/*/; do
  [ -d "$d/res" ] && RES="$RES -S ${d}res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case "$p" in lecho.lib.hellocharts) ;; *) PKGS="$PKGS:$p" ;; esac
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  $RES --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.seldatix.nursingfamily
PROPS
