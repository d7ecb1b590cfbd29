#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes onto the class paths, their res for aapt),
# then makes R.java and the resources apk (with assets) with Debian's aapt, and tells Robolectric where they are.
# Usage: android-res.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
aars=$out/aars
rm -rf "$aars" "$out/generated-sources/r"
mkdir -p "$aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

# unpack <list file> <class dir>: prints each unpacked AAR folder
unpack() {
    local n=0
    while read -r aar; do
        n=$((n + 1)); d=$aars/$(basename "$2")-$n-$(basename "$aar" .aar)
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' > /dev/null 2>&1 || [ $? -eq 11 ]; fi
        echo "$d"
    done < <(tr ':' '\n' < "$1" | grep .)
}
unpack "$out/aars-test.txt" "$out/test-classes" > /dev/null
res_args=(); packages=()
for d in $(unpack "$out/aars-main.txt" "$out/classes"); do
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    [ -f "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# aapt v1 refuses an attr defined twice with a format (androidx.core and support-compat share about ten):
# the definitions it would read second become references.
python3 - "${res_args[@]}" <<'PY'
import glob, re, sys
seen = set()
for res in reversed(sys.argv[2::2]):  # aapt reads the last -S first
    for f in sorted(glob.glob(res + '/values*/*.xml')):
        text = open(f, encoding='utf-8').read()
        def fix(m):
            name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
            if m.group(2) is None and 'format=' not in m.group(1):
                return m.group(0)
            if name in seen:
                return '<attr name="%s"/>' % name
            seen.add(name)
            return m.group(0)
        new = re.sub(r'<attr\b([^>]*?)(?:/>|>(.*?)</attr>)', fix, text, flags=re.S)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
PY

app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
    "${assets[@]}" -I "$fw" --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.raldevan.sounds.funnyfartsounds
EOF
