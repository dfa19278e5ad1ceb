#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AndroidX AARs onto the class paths,
# compiles the app's and the libraries' resources with Debian's aapt into R classes and the resource
# APK that Robolectric reads, and makes the stand-in backend's TLS key pair, its trust store and the
# hosts file that point the app's fixed API host at this machine.
set -euo pipefail
pkg="$1"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/merged-manifest

extra=()
res_dirs=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $T/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$scope/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
      for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'; done
      if [ -d "$dir/res" ]; then
        # aapt v1 knows neither aapt2's <id name=".."/> shorthand nor API 31's android:lStar.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -exec sed -i -E 's#\s*android:lStar="[^"]*"##g; /<attr name="android:lStar"\s*\/>/d' {} +
      fi
    fi
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && extra+=("$p")
    fi
  done
done

# The manifest aapt compiles also names ComponentActivity, which Compose ui-test starts.
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="false"/>\n    </application>#' \
  src/main/AndroidManifest.xml > $T/merged-manifest/AndroidManifest.xml
IFS=: ; pkgs="${extra[*]}"; unset IFS
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $T/merged-manifest/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$pkgs" \
  --min-sdk-version 24 --target-sdk-version 34 -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/$T/merged-manifest/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$pkg
P

# The stand-in backend's certificate, and a trust store that holds it alone.
if [ ! -f $T/stub-trust.jks ]; then
  keytool -genkeypair -keystore $T/stub-server.jks -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.service.example \
    -ext SAN=dns:api.service.example,dns:api.sample-photos.example,dns:localhost,ip:127.0.0.1 >/dev/null 2>&1
  keytool -exportcert -keystore $T/stub-server.jks -storepass changeit -alias stub -file $T/stub.cer >/dev/null 2>&1
  keytool -importcert -noprompt -keystore $T/stub-trust.jks -storepass changeit -alias stub -file $T/stub.cer >/dev/null 2>&1
fi
printf '127.0.0.1 localhost api.service.example api.sample-photos.example\n' > $T/hosts
