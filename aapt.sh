# Called by Maven before compiling: unpacks each AAR in target/aar onto the class path and makes R,
# for the app and for the libraries whose R the AARs leave out, with Debian's aapt.
set -e
cd target
mkdir -p classes gen
res=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay --extra-packages androidx.core:com.davemorrissey.labs.subscaleview \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
javac -nowarn -source 8 -target 8 -d classes $(find gen -name R.java)
